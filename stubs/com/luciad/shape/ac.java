// Stand-in for the host SDK's shape data types.
package com.luciad.shape;

import com.luciad.datamodel.TLcdDataType;

public class ac {
  public static final TLcdDataType UVx = new TLcdDataType("Point");
}
