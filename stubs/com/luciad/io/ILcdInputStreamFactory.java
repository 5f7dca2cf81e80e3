// Stand-in for the host SDK's input stream factory.
package com.luciad.io;

import java.io.IOException;
import java.io.InputStream;

public interface ILcdInputStreamFactory {
  InputStream createInputStream(String aSource) throws IOException;
}
