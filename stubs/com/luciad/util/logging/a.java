// Stand-in for the host SDK's logger: hands on to java.util.logging.
package com.luciad.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class a {
  private final Logger fLogger;

  a(Logger aLogger) {
    fLogger = aLogger;
  }

  public void debug(String aMessage, Throwable aThrowable) {
    fLogger.log(Level.FINE, aMessage, aThrowable);
  }
}
