// Stand-in for the host SDK's data type builder; the annotation factories run when the data model is created.
package com.luciad.datamodel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class TLcdDataTypeBuilder {
  final TLcdDataType fType;
  final List<Function<TLcdDataType, Object>> fFactories = new ArrayList<>();

  TLcdDataTypeBuilder(String aName) {
    fType = new TLcdDataType(aName);
  }

  public void addProperty(String aName, TLcdDataType aType) {
    fType.fProperties.put(aName, new TLcdDataProperty(aName, aType));
  }

  public void annotateFromFactory(Function<TLcdDataType, Object> aFactory) {
    fFactories.add(aFactory);
  }
}
