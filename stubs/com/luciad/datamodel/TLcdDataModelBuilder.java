// Stand-in for the host SDK's data model builder.
package com.luciad.datamodel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class TLcdDataModelBuilder {
  private final String fName;
  private final List<TLcdDataTypeBuilder> fTypeBuilders = new ArrayList<>();

  public TLcdDataModelBuilder(String aName) {
    fName = aName;
  }

  public TLcdDataTypeBuilder typeBuilder(String aName) {
    TLcdDataTypeBuilder builder = new TLcdDataTypeBuilder(aName);
    fTypeBuilders.add(builder);
    return builder;
  }

  public TLcdDataModel createDataModel() {
    TLcdDataModel model = new TLcdDataModel(fName);
    for (TLcdDataTypeBuilder builder : fTypeBuilders) {
      for (Function<TLcdDataType, Object> factory : builder.fFactories) {
        builder.fType.fAnnotations.add(factory.apply(builder.fType));
      }
      model.fTypes.put(builder.fType.fName, builder.fType);
    }
    return model;
  }
}
