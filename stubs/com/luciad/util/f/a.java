// Stand-in for the host SDK's service annotation: marks a class as a service of type eGq.
package com.luciad.util.f;

public @interface a {
  Class<?> eGq();
}
