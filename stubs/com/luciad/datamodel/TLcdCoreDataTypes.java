// Stand-in for the host SDK's core data types.
package com.luciad.datamodel;

public class TLcdCoreDataTypes {
  public static final TLcdDataType STRING_TYPE = new TLcdDataType("String");
  public static final TLcdDataType DOUBLE_TYPE = new TLcdDataType("Double");
}
