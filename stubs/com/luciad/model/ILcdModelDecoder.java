// Stand-in for the host SDK's model decoder service.
package com.luciad.model;

import java.io.IOException;

public interface ILcdModelDecoder {
  String getDisplayName();

  boolean canDecodeSource(String aSource);

  m decode(String aSource) throws IOException;
}
