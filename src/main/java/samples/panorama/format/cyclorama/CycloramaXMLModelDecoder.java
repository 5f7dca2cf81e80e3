/*
 * Decodes a DataPackage XML file into an in-memory model of panorama recordings, with one element
 * per Recording. Each element carries a data object and six lazily loaded face images.
 * canDecodeSource checks the file extension and then peeks at the root element with StAX; decode
 * repeats that check, parses the whole file with DOM, and walks each Dataset and then each of its
 * Recordings. The data model, its single type and the per-face orientation matrices are built once
 * in the static block and shared by every decoded model. Face images are assembled from JPEG tiles
 * under the source folder only when a supplier is called, and each resolved path is checked to
 * stay inside that folder.
 */
package samples.panorama.format.cyclorama;

import com.luciad.datamodel.TLcdCoreDataTypes;
import com.luciad.datamodel.TLcdDataModel;
import com.luciad.datamodel.TLcdDataModelBuilder;
import com.luciad.datamodel.TLcdDataObject;
import com.luciad.datamodel.TLcdDataType;
import com.luciad.datamodel.TLcdDataTypeBuilder;
import com.luciad.format.database.m;
import com.luciad.io.ILcdInputStreamFactory;
import com.luciad.io.TLcdInputStreamFactory;
import com.luciad.j.a.d;
import com.luciad.j.a.f;
import com.luciad.j.a.g;
import com.luciad.model.E;
import com.luciad.model.ILcdModelDecoder;
import com.luciad.model.ad;
import com.luciad.model.af;
import com.luciad.reference.format.h;
import com.luciad.shape.ac;
import com.luciad.shape.b.R;
import com.luciad.util.az;
import com.luciad.util.f.a;
import com.luciad.util.logging.c;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.hiranabe.vecmath.Matrix3d;
import org.hiranabe.vecmath.Vector3d;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads .DataPackage.xml
 */
@a(eGq = ILcdModelDecoder.class)
public class CycloramaXMLModelDecoder implements ILcdModelDecoder {

  /**
   * Extension of the files this decoder accepts
   */
  public static final String DEFAULT_EXTENSION = ".DataPackage.xml";

  public static final String TYPE_NAME = "Cyclorama";

  /**
   * Used only to log, at debug level, why peeking at a source failed; that failure is then
   * reported as "cannot decode" rather than thrown.
   */
  private static final com.luciad.util.logging.a sLogger = c.getLogger(CycloramaXMLModelDecoder.class);

  private static final TLcdDataModel sDataModel;
  private static final TLcdDataType sDataType;

  /**
   * Maps each face key used by createImageSupplier to a matrix whose columns are that face's U, V
   * and W axes.
   */
  private static final Map<String, Matrix3d> sFaceMatrices;

  static {
    // The type has five properties (id, time, location, orientation, groundLevelOffset), and
    // decode fills exactly these names on every data object it creates.
    TLcdDataModelBuilder builder = new TLcdDataModelBuilder(TYPE_NAME);
    TLcdDataTypeBuilder typeBuilder = builder.typeBuilder(TYPE_NAME);

    typeBuilder.addProperty("id", TLcdCoreDataTypes.STRING_TYPE);
    typeBuilder.addProperty("time", TLcdCoreDataTypes.STRING_TYPE);
    typeBuilder.addProperty("location", ac.UVx);
    typeBuilder.addProperty("orientation", TLcdCoreDataTypes.DOUBLE_TYPE);
    typeBuilder.addProperty("groundLevelOffset", TLcdCoreDataTypes.DOUBLE_TYPE);

    // The two annotations are bound to the id and location properties of the type under
    // construction, so they must stay after the addProperty calls.
    typeBuilder.annotateFromFactory(type -> new m(type.getProperty("id")));
    typeBuilder.annotateFromFactory(type -> new az(type.getProperty("location")));

    sDataModel = builder.createDataModel();
    sDataType = sDataModel.getDeclaredType(TYPE_NAME);

    sFaceMatrices = new HashMap<>();
    Vector3d xAxis = new Vector3d(1, 0, 0);
    Vector3d minusXAxis = new Vector3d(-1, 0, 0);
    Vector3d yAxis = new Vector3d(0, 1, 0);
    Vector3d minusYAxis = new Vector3d(0, -1, 0);
    Vector3d zAxis = new Vector3d(0, 0, 1);
    Vector3d minusZAxis = new Vector3d(0, 0, -1);

    // Example for the front face: the columns are U=(1,0,0), V=(0,0,1) and W=(0,-1,0).
    sFaceMatrices.put("F", uvwMatrix(xAxis, zAxis, minusYAxis)); //front
    sFaceMatrices.put("R", uvwMatrix(minusYAxis, zAxis, minusXAxis)); //right
    sFaceMatrices.put("B", uvwMatrix(minusXAxis, zAxis, yAxis)); //back
    sFaceMatrices.put("L", uvwMatrix(yAxis, zAxis, xAxis)); //left
    sFaceMatrices.put("D", uvwMatrix(xAxis, yAxis, zAxis)); //down
    sFaceMatrices.put("U", uvwMatrix(xAxis, minusYAxis, minusZAxis)); //up
  }

  /**
   * Every source is opened through this factory, both when peeking and when decoding; the setter
   * rejects null, so it is never null.
   */
  private ILcdInputStreamFactory fInputStreamFactory = new TLcdInputStreamFactory();

  @Override
  public String getDisplayName() {
    return TYPE_NAME;
  }

  public void setInputStreamFactory(ILcdInputStreamFactory aInputStreamFactory) {
    this.fInputStreamFactory = Objects.requireNonNull(aInputStreamFactory);
  }

  @Override
  public boolean canDecodeSource(String aSource) {
    // The suffix match is case-sensitive, so "x.datapackage.xml" is rejected before the file is
    // ever opened.
    if (aSource.endsWith(DEFAULT_EXTENSION)) {
      return peekDocument(aSource);
    } else {
      return false;
    }
  }

  // Peeks at the first element of the document to check whether it is a DataPackage document.
  private boolean peekDocument(String aSource) {
    // Stays false when the stream cannot be opened or the XML cannot be read, so a broken source
    // counts as undecodable instead of throwing.
    boolean result = false;
    try (InputStream inputStream = fInputStreamFactory.createInputStream(aSource)) {
      result = peekXmlInputStream(inputStream);
    } catch (IOException | XMLStreamException e) {
      sLogger.debug("Issue peeking xml-document", e);
    }
    return result;
  }

  private boolean peekXmlInputStream(InputStream aInputStream) throws XMLStreamException {
    // The reader is namespace-unaware, so a default namespace declaration shows up as a plain
    // attribute named "xmlns" and can be compared below.
    XMLInputFactory xife = XMLInputFactory.newInstance();
    xife.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
    xife.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, false);
    XMLEventReader xer = xife.createXMLEventReader(aInputStream);
    boolean isFirst = true;
    while (xer.hasNext()) {
      XMLEvent xe = xer.nextEvent();
      if (xe.isStartElement()) {
        StartElement startElement = xe.asStartElement();
        // Only the first start element (the root) is ever examined, because the method returns
        // inside this branch.
        boolean isDataPackage = isFirst && startElement.getName().getLocalPart().equals("DataPackage");
        Iterator<Attribute> iter = startElement.getAttributes();
        while (iter.hasNext()) {
          Attribute attribute = iter.next();
          // The root passes if it is named DataPackage and either has no xmlns attribute or its
          // xmlns value equals the expected namespace; any other xmlns value rejects it.
          if (attribute.getName().toString().equals("xmlns")) {
            isDataPackage = isDataPackage && attribute.getValue().equals("http://www.cyclomedia.com/");
          }
        }
        return isDataPackage;
      }
    }
    return false;
  }

  @Override
  public com.luciad.model.m decode(String aSource) throws IOException {
    // Opens and peeks at the source once, then opens it again for the full parse.
    if (!canDecodeSource(aSource)) {
      throw new IOException("Cannot decode " + aSource);
    }

    // Tile folders are resolved against the directory that contains the XML file.
    Path sourceDir = Paths.get(aSource).toAbsolutePath().getParent();
    try (InputStream inputStream = fInputStreamFactory.createInputStream(aSource)) {
      String srid = null;
      String displayName = null;
      E model = new E();
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Namespace awareness is required for the getElementsByTagNameNS lookup of DateTime; setting
      // the two access attributes to an empty string lets the parser fetch no external DTD or
      // schema.
      factory.setNamespaceAware(true);
      factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
      factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");

      DocumentBuilder builder = factory.newDocumentBuilder();
      Document document = builder.parse(inputStream);
      Element root = document.getDocumentElement();

      // getElementsByTagName searches all descendants, so this picks the first Datasets element in
      // document order, and each lookup below likewise takes the first match.
      Element datasets = (Element) root.getElementsByTagName("Datasets").item(0);
      NodeList datasetList = datasets.getElementsByTagName("Dataset");

      for (int j = 0; j < datasetList.getLength(); j++) {
        Element dataset = (Element) datasetList.item(j);
        String name = dataset.getElementsByTagName("Name").item(0).getTextContent();
        // Names accumulate across datasets, for example "A" and then "A, B".
        displayName = displayName == null ? name : displayName + ", " + name;

        // The descriptor is replaced on each dataset, so the one left after the loop carries the
        // full joined display name.
        model.setModelDescriptor(new f(
            aSource,
            getDisplayName(),
            displayName,
            sDataModel,
            Collections.singleton(sDataType),
            Collections.singleton(sDataType)));

        Element recordings = (Element) dataset.getElementsByTagName("Recordings").item(0);
        NodeList recordingList = recordings.getElementsByTagName("Recording");

        for (int i = 0; i < recordingList.getLength(); i++) {
          Element recording = (Element) recordingList.item(i);

          String id = recording.getElementsByTagName("ImageId").item(0).getTextContent();

          Element recordedAt = (Element) recording.getElementsByTagName("RecordedAt").item(0);
          // The timestamp is kept as raw text in the "time" property and not parsed.
          String date = recordedAt.getElementsByTagNameNS("http://schemas.datacontract.org/2004/07/System", "DateTime").item(0).getTextContent();

          String recordingSrid = recording.getElementsByTagName("SRID").item(0).getTextContent();
          // The first recording fixes the model reference; if no dataset has any recording, the
          // model gets no reference.
          if (srid == null) {
            srid = recordingSrid;
            //A single spatial reference is enforced for the whole model.
            model.setModelReference(new h().iu(srid));
          } else if (!srid.equals(recordingSrid)) {
            throw new IOException("Mixing several spatial references in one dataset is not possible (" + srid + ", " + recordingSrid + ")");
          }

          double longitude = Double.parseDouble(recording.getElementsByTagName("Longitude").item(0).getTextContent());
          double latitude = Double.parseDouble(recording.getElementsByTagName("Latitude").item(0).getTextContent());
          double height = Double.parseDouble(recording.getElementsByTagName("Height").item(0).getTextContent());
          double offsetFromGroundLevel = Double.parseDouble(recording.getElementsByTagName("GroundLevelOffset").item(0).getTextContent());
          // Longitude, latitude and height form the location, which is both stored in the data
          // object and handed to the element builder; the ground level offset is only stored as a
          // property.
          R location3D = new R(longitude, latitude, height);

          double orientation = Double.parseDouble(recording.getElementsByTagName("Orientation").item(0).getTextContent());

          TLcdDataObject data = new TLcdDataObject(sDataType);
          data.setValue("id", id);
          data.setValue("time", date);
          data.setValue("location", location3D);
          data.setValue("orientation", orientation);
          data.setValue("groundLevelOffset", offsetFromGroundLevel);

          int tileSchema = Integer.parseInt(recording.getElementsByTagName("TileSchema").item(0).getTextContent());
          //images are read from the folder named after the first 6 characters of the id
          String folderName = id.substring(0, 6);
          // Throws IOException if the dataset name or the folder prefix makes the path leave the
          // source directory; substring also throws when the id has fewer than 6 characters.
          Path panoramaFolder = requireInside(sourceDir, sourceDir.resolve(name).resolve(folderName));

          // The six suppliers follow the same F, R, B, L, D, U keys as sFaceMatrices, and no image
          // is read until a supplier is called.
          model.addElement(d.fYG()
                            .aP(data)
                            .cg(location3D)
                            .d(createImageSupplier(panoramaFolder, id, tileSchema, "F"))
                            .d(createImageSupplier(panoramaFolder, id, tileSchema, "R"))
                            .d(createImageSupplier(panoramaFolder, id, tileSchema, "B"))
                            .d(createImageSupplier(panoramaFolder, id, tileSchema, "L"))
                            .d(createImageSupplier(panoramaFolder, id, tileSchema, "D"))
                            .d(createImageSupplier(panoramaFolder, id, tileSchema, "U"))
                            .fYH(), 2);
        }
      }

      model.setModelMetadataFunction(decodedModel -> ad.fMI()
                                                       .iz(decodedModel)
                                                       .a(af.TKh)
                                                       .fMK());

      return model;
    } catch (ParserConfigurationException | SAXException | ParseException e) {
      throw new IOException(e);
    }
  }

  private Supplier<com.luciad.j.a.c> createImageSupplier(Path aPanoramaFolder, String aId, int aTileSchema, String aSide) {
    // The tiles are read each time the supplier is called, and a read failure surfaces then as
    // IllegalArgumentException, not during decode.
    return () -> {
      try {
        // The tile level passed on is the recorded TileSchema plus one, and that value appears in
        // the tile file names.
        BufferedImage image = createSingleFaceImage(aPanoramaFolder, aId, aSide, aTileSchema + 1);
        Matrix3d faceMatrix = sFaceMatrices.get(aSide);
        com.luciad.transformation.a sceneTransformation = com.luciad.j.b.a.fYI()
                                                                          .ay(toDoubleArray(faceMatrix))
                                                                          .cA(90, 90)
                                                                          .cz(0.5, 0.5)
                                                                          .fYK();
        // Now for each of the panoramic images we define the transformations to marry the UV space and your 3D scene
        return new g(sceneTransformation, image);
      } catch (IOException e) {
        throw new IllegalArgumentException("Error creating panoramic image " + aId + "-" + aSide);
      }
    };
  }

  /**
   * With aTileSchema=2 there are 3 tiles per side, so the face is 1536x1536 pixels built from
   * files such as id_2_F_0_0.jpg through id_2_F_2_2.jpg; with 1 it is a single 512 pixel tile.
   */
  private static BufferedImage createSingleFaceImage(Path aPanoramaFolder, String aId, String aSide, int aTileSchema) throws IOException {
    int tileSize = 512;
    int tilesPerSide = (int) Math.pow(3, aTileSchema - 1);
    BufferedImage faceImage = new BufferedImage(tilesPerSide * tileSize, tilesPerSide * tileSize, BufferedImage.TYPE_3BYTE_BGR);
    Graphics2D g2d = (Graphics2D) faceImage.getGraphics();
    for (int i = 0; i < tilesPerSide; i++) {
      for (int j = 0; j < tilesPerSide; j++) {
        // i selects the column (x) and j the row (y), and each tile is scaled into a 512x512 cell
        // whatever its source size.
        BufferedImage image = ImageIO.read(requireInside(aPanoramaFolder, aPanoramaFolder.resolve(aId + "_" + aTileSchema + "_" + aSide + "_" + i + "_" + j + ".jpg"))
                                                          .toFile());
        g2d.drawImage(
            image,
            i * tileSize, //dest x0
            j * tileSize, //dest y0
            i * tileSize + tileSize, //dest x1
            j * tileSize + tileSize, //dest y1
            0, //source x0
            0, //source y0
            image.getWidth(), //source x1
            image.getHeight(), //source y1
            null);
      }
    }
    return faceImage;
  }

  /**
   * Both paths are made absolute and normalized before the check, so "base/a/../../x" is caught;
   * Path.startsWith compares whole name elements, so "/data2" does not count as inside "/data".
   * The un-normalized aPath is returned.
   */
  private static Path requireInside(Path aBase, Path aPath) throws IOException {
    Path base = aBase.toAbsolutePath().normalize();
    if (!aPath.toAbsolutePath().normalize().startsWith(base)) {
      throw new IOException("Path " + aPath + " is outside of " + aBase);
    }
    return aPath;
  }

  private static Matrix3d uvwMatrix(Vector3d aU,
                                    Vector3d aV,
                                    Vector3d aW) {
    // The matrix constructor takes values row by row, so passing the x, y and z parts of U, V and
    // W across each row puts the three vectors in columns.
    return new Matrix3d(aU.x, aV.x, aW.x,
                        aU.y, aV.y, aW.y,
                        aU.z, aV.z, aW.z);
  }

  private static double[] toDoubleArray(Matrix3d aMatrix) {
    // Flattens in row-major order, so the array for the front face starts U.x, V.x, W.x = 1, 0, 0.
    return new double[]{
        aMatrix.m00, aMatrix.m01, aMatrix.m02,
        aMatrix.m10, aMatrix.m11, aMatrix.m12,
        aMatrix.m20, aMatrix.m21, aMatrix.m22};
  }
}
