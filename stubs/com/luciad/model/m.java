// Stand-in for the host SDK's model, as a host reads it.
package com.luciad.model;

import com.luciad.j.a.f;

import java.util.List;

public interface m {
  Integer getModelReference();

  f getModelDescriptor();

  ad getModelMetadata();

  List<Object> elements();
}
