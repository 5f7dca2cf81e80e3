// Stand-in for the host SDK's annotation that marks the key property of a data type.
package com.luciad.format.database;

import com.luciad.datamodel.TLcdDataProperty;

public class m {
  private final TLcdDataProperty fProperty;

  public m(TLcdDataProperty aProperty) {
    fProperty = aProperty;
  }
}
