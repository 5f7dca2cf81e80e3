// Stand-in for the host SDK's panoramic image: an image and its image-to-scene transformation.
package com.luciad.j.a;

import java.awt.image.BufferedImage;

public interface c {
  com.luciad.transformation.a getTransformation();

  BufferedImage getImage();
}
