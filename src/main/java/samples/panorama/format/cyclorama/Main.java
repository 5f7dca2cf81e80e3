/*
 * Runs the decoder from the command line: it reads the returned model only through the model
 * interface, first its reference, descriptor and metadata, then each panorama's data object. Each
 * face image is fetched from its supplier, so image files are read in this loop and not during
 * decode.
 */
package samples.panorama.format.cyclorama;

import com.luciad.datamodel.TLcdDataObject;
import com.luciad.j.a.c;
import com.luciad.j.a.d;
import com.luciad.model.m;

import java.util.Arrays;
import java.util.function.Supplier;

/**
 * Does the host's part: decodes the .DataPackage.xml given as argument and loads the face images of its panoramas.
 */
public class Main {

  public static void main(String[] aArgs) throws Exception {
    // Needs at least one argument; if decoding fails, the IOException ends the run.
    m model = new CycloramaXMLModelDecoder().decode(aArgs[0]);
    System.out.println("Reference: EPSG:" + model.getModelReference());
    System.out.println("Dataset: " + model.getModelDescriptor().getDisplayName());
    System.out.println("Category: " + model.getModelMetadata().getCategory());
    for (Object element : model.elements()) {
      d panorama = (d) element;
      TLcdDataObject data = panorama.getDataObject();
      System.out.println("Panorama " + data.getValue("id") + " at " + data.getValue("time")
                         + ": location " + data.getValue("location")
                         + ", orientation " + data.getValue("orientation")
                         + ", ground level offset " + data.getValue("groundLevelOffset"));
      for (Supplier<c> supplier : panorama.getImageSuppliers()) {
        // Throws IllegalArgumentException when a face's image files are absent, which stops the
        // whole listing.
        c face = supplier.get();
        System.out.println("  face " + face.getImage().getWidth() + "x" + face.getImage().getHeight()
                           + ", rotation " + Arrays.toString(face.getTransformation().getRotation()));
      }
    }
  }
}
