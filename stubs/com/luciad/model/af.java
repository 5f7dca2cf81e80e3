// Stand-in for the host SDK's data categories.
package com.luciad.model;

public enum af {
  TKh
}
