// Stand-in for the host SDK's 3D point (lon, lat, height): hands on to javax.vecmath.
package com.luciad.shape.b;

import javax.vecmath.Point3d;

public class R extends Point3d {
  public R(double aLon, double aLat, double aHeight) {
    super(aLon, aLat, aHeight);
  }
}
