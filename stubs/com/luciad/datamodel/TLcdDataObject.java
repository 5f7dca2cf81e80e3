// Stand-in for the host SDK's data object: values for the properties that its type declares.
package com.luciad.datamodel;

import java.util.HashMap;
import java.util.Map;

public class TLcdDataObject {
  private final TLcdDataType fType;
  private final Map<String, Object> fValues = new HashMap<>();

  public TLcdDataObject(TLcdDataType aType) {
    fType = aType;
  }

  public void setValue(String aProperty, Object aValue) {
    if (fType.getProperty(aProperty) == null) {
      throw new IllegalArgumentException("Type " + fType.fName + " declares no property " + aProperty);
    }
    fValues.put(aProperty, aValue);
  }

  public Object getValue(String aProperty) {
    return fValues.get(aProperty);
  }
}
