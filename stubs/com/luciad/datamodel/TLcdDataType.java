// Stand-in for the host SDK's data type: a name, its declared properties and its annotations.
package com.luciad.datamodel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TLcdDataType {
  final String fName;
  final Map<String, TLcdDataProperty> fProperties = new LinkedHashMap<>();
  final List<Object> fAnnotations = new ArrayList<>();

  public TLcdDataType(String aName) {
    fName = aName;
  }

  public TLcdDataProperty getProperty(String aName) {
    return fProperties.get(aName);
  }
}
