// Stand-in for the host SDK's panorama: a data object, a location and image suppliers, built by fYG() ... fYH().
package com.luciad.j.a;

import com.luciad.datamodel.TLcdDataObject;
import com.luciad.shape.b.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class d {
  private final List<Supplier<c>> fImageSuppliers = new ArrayList<>();
  private TLcdDataObject fDataObject;
  private R fLocation;

  public static d fYG() {
    return new d();
  }

  public d aP(TLcdDataObject aDataObject) {
    fDataObject = aDataObject;
    return this;
  }

  public d cg(R aLocation) {
    fLocation = aLocation;
    return this;
  }

  public d d(Supplier<c> aImageSupplier) {
    fImageSuppliers.add(aImageSupplier);
    return this;
  }

  public d fYH() {
    return this;
  }

  public TLcdDataObject getDataObject() {
    return fDataObject;
  }

  public List<Supplier<c>> getImageSuppliers() {
    return fImageSuppliers;
  }
}
