// Stand-in for the host SDK's panoramic image of one buffered image.
package com.luciad.j.a;

import java.awt.image.BufferedImage;

public class g implements c {
  private final com.luciad.transformation.a fTransformation;
  private final BufferedImage fImage;

  public g(com.luciad.transformation.a aTransformation, BufferedImage aImage) {
    fTransformation = aTransformation;
    fImage = aImage;
  }

  @Override
  public com.luciad.transformation.a getTransformation() {
    return fTransformation;
  }

  @Override
  public BufferedImage getImage() {
    return fImage;
  }
}
