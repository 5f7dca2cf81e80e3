// Stand-in for the matrix type the decoder imports: hands on to javax.vecmath.
package org.hiranabe.vecmath;

public class Matrix3d extends javax.vecmath.Matrix3d {
  public Matrix3d(double aM00, double aM01, double aM02,
                  double aM10, double aM11, double aM12,
                  double aM20, double aM21, double aM22) {
    super(aM00, aM01, aM02, aM10, aM11, aM12, aM20, aM21, aM22);
  }
}
