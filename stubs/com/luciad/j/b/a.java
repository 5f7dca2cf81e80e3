// Stand-in for the host SDK's builder of an image-to-scene transformation.
package com.luciad.j.b;

public class a {
  private double[] fRotation;
  private double fHorizontalFieldOfView;
  private double fVerticalFieldOfView;
  private double fCenterU;
  private double fCenterV;

  public static a fYI() {
    return new a();
  }

  public a ay(double[] aRotation) {
    fRotation = aRotation;
    return this;
  }

  public a cA(double aHorizontalFieldOfView, double aVerticalFieldOfView) {
    fHorizontalFieldOfView = aHorizontalFieldOfView;
    fVerticalFieldOfView = aVerticalFieldOfView;
    return this;
  }

  public a cz(double aCenterU, double aCenterV) {
    fCenterU = aCenterU;
    fCenterV = aCenterV;
    return this;
  }

  public com.luciad.transformation.a fYK() {
    return new com.luciad.transformation.a(fRotation, fHorizontalFieldOfView, fVerticalFieldOfView, fCenterU, fCenterV);
  }
}
