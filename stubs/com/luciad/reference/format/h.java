// Stand-in for the host SDK's model reference parser: the reference is the EPSG code of an "EPSG:<code>" SRID.
package com.luciad.reference.format;

import java.text.ParseException;

public class h {
  public Integer iu(String aSrid) throws ParseException {
    if (!aSrid.matches("EPSG:\\d{1,9}")) {
      throw new ParseException("Not an EPSG code: " + aSrid, 0);
    }
    return Integer.valueOf(aSrid.substring(5));
  }
}
