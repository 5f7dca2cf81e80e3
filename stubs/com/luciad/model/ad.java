// Stand-in for the host SDK's model metadata, built by fMI().iz(model).a(category).fMK().
package com.luciad.model;

public class ad {
  private m fModel;
  private af fCategory;

  public static ad fMI() {
    return new ad();
  }

  public ad iz(m aModel) {
    fModel = aModel;
    return this;
  }

  public ad a(af aCategory) {
    fCategory = aCategory;
    return this;
  }

  public ad fMK() {
    return this;
  }

  public af getCategory() {
    return fCategory;
  }
}
