// Stand-in for the host SDK's data property: a named, typed property of a data type.
package com.luciad.datamodel;

public class TLcdDataProperty {
  private final String fName;
  private final TLcdDataType fType;

  TLcdDataProperty(String aName, TLcdDataType aType) {
    fName = aName;
    fType = aType;
  }
}
