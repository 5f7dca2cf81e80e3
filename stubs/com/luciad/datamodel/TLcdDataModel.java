// Stand-in for the host SDK's data model: a named set of data types.
package com.luciad.datamodel;

import java.util.HashMap;
import java.util.Map;

public class TLcdDataModel {
  private final String fName;
  final Map<String, TLcdDataType> fTypes = new HashMap<>();

  TLcdDataModel(String aName) {
    fName = aName;
  }

  public TLcdDataType getDeclaredType(String aName) {
    return fTypes.get(aName);
  }
}
