// Stand-in for the host SDK's default input stream factory: opens the named file.
package com.luciad.io;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TLcdInputStreamFactory implements ILcdInputStreamFactory {
  @Override
  public InputStream createInputStream(String aSource) throws IOException {
    // This stub only opens local files, unlike the SDK class, which also accepts URLs.
    return new FileInputStream(aSource);
  }
}
