// Stand-in for the host SDK's annotation that marks the geometry property of a data type.
package com.luciad.util;

import com.luciad.datamodel.TLcdDataProperty;

public class az {
  private final TLcdDataProperty fProperty;

  public az(TLcdDataProperty aProperty) {
    fProperty = aProperty;
  }
}
