// Stand-in for the host SDK's logger factory.
package com.luciad.util.logging;

import java.util.logging.Logger;

public class c {
  public static a getLogger(Class<?> aClass) {
    return new a(Logger.getLogger(aClass.getName()));
  }
}
