// Stand-in for the vector type the decoder imports: hands on to javax.vecmath.
package org.hiranabe.vecmath;

public class Vector3d extends javax.vecmath.Vector3d {
  public Vector3d(double aX, double aY, double aZ) {
    super(aX, aY, aZ);
  }
}
