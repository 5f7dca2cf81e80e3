// Stand-in for the host SDK's in-memory model.
package com.luciad.model;

import com.luciad.j.a.f;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class E implements m {
  private final List<Object> fElements = new ArrayList<>();
  private f fModelDescriptor;
  private Integer fModelReference;
  private Function<m, ad> fModelMetadataFunction;

  public void setModelDescriptor(f aModelDescriptor) {
    fModelDescriptor = aModelDescriptor;
  }

  public void setModelReference(Integer aModelReference) {
    fModelReference = aModelReference;
  }

  /**
   * The event mode is ignored and no listener is told, while the SDK's models use it to time
   * change events.
   */
  public void addElement(Object aElement, int aEventMode) {
    fElements.add(aElement);
  }

  public void setModelMetadataFunction(Function<m, ad> aModelMetadataFunction) {
    fModelMetadataFunction = aModelMetadataFunction;
  }

  @Override
  public Integer getModelReference() {
    return fModelReference;
  }

  @Override
  public f getModelDescriptor() {
    return fModelDescriptor;
  }

  @Override
  public ad getModelMetadata() {
    return fModelMetadataFunction.apply(this);
  }

  @Override
  public List<Object> elements() {
    return fElements;
  }
}
