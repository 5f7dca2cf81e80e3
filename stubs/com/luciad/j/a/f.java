// Stand-in for the host SDK's panorama model descriptor.
package com.luciad.j.a;

import com.luciad.datamodel.TLcdDataModel;
import com.luciad.datamodel.TLcdDataType;

import java.util.Set;

public class f {
  private final String fSourceName;
  private final String fTypeName;
  private final String fDisplayName;

  /**
   * Drops the data model and type sets, which the SDK's descriptor keeps.
   */
  public f(String aSourceName, String aTypeName, String aDisplayName, TLcdDataModel aDataModel,
           Set<TLcdDataType> aElementTypes, Set<TLcdDataType> aModelTypes) {
    fSourceName = aSourceName;
    fTypeName = aTypeName;
    fDisplayName = aDisplayName;
  }

  public String getDisplayName() {
    return fDisplayName;
  }
}
