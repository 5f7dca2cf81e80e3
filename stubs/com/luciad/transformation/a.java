// Stand-in for the host SDK's image-to-scene transformation: a 3x3 rotation (row by row), fields of view in degrees, image centre.
package com.luciad.transformation;

public class a {
  private final double[] fRotation;
  private final double fHorizontalFieldOfView;
  private final double fVerticalFieldOfView;
  private final double fCenterU;
  private final double fCenterV;

  public a(double[] aRotation, double aHorizontalFieldOfView, double aVerticalFieldOfView, double aCenterU, double aCenterV) {
    fRotation = aRotation;
    fHorizontalFieldOfView = aHorizontalFieldOfView;
    fVerticalFieldOfView = aVerticalFieldOfView;
    fCenterU = aCenterU;
    fCenterV = aCenterV;
  }

  public double[] getRotation() {
    return fRotation;
  }
}
