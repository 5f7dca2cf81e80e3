/*
 * Tests the decoder against the sample data package and against copies edited by string
 * replacement. Each copy is written into a temporary folder, and the tests check recognition,
 * decoded values, refusals, tile stitching and reading through a replaced input stream factory.
 */
package samples.panorama.format.cyclorama;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.luciad.datamodel.TLcdDataObject;
import com.luciad.j.a.c;
import com.luciad.j.a.d;
import com.luciad.model.m;
import com.luciad.shape.b.R;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CycloramaXMLModelDecoderTest {

  private static final String SAMPLE = "src/test/resources/sample.DataPackage.xml";

  @Rule
  public TemporaryFolder fFolder = new TemporaryFolder();

  private final CycloramaXMLModelDecoder fDecoder = new CycloramaXMLModelDecoder();

  private static String sample() throws IOException {
    return Files.readString(Paths.get(SAMPLE));
  }

  /**
   * Writes the text into this test's temporary folder and returns the file path as the decoder's
   * source string.
   */
  private String write(String aName, String aText) throws IOException {
    return Files.writeString(fFolder.getRoot().toPath().resolve(aName), aText).toString();
  }

  @Test
  public void recognizesDataPackages() throws IOException {
    assertTrue(fDecoder.canDecodeSource(SAMPLE));
    // A copy without the default namespace is still accepted. The next lines expect false, never
    // an exception, for a plain .xml name, another root element, another namespace, non-XML text
    // and an absent file.
    assertTrue(fDecoder.canDecodeSource(write("plain.DataPackage.xml", sample().replace(" xmlns=\"http://www.cyclomedia.com/\"", ""))));
    assertFalse(fDecoder.canDecodeSource(write("x.xml", sample())));
    assertFalse(fDecoder.canDecodeSource(write("root.DataPackage.xml", sample().replace("DataPackage", "Package"))));
    assertFalse(fDecoder.canDecodeSource(write("ns.DataPackage.xml", sample().replace("www.cyclomedia.com", "example.org"))));
    assertFalse(fDecoder.canDecodeSource(write("text.DataPackage.xml", "not xml")));
    assertFalse(fDecoder.canDecodeSource(fFolder.getRoot() + "/missing.DataPackage.xml"));
  }

  @Test
  public void decodesPanoramas() throws IOException {
    m model = fDecoder.decode(SAMPLE);
    assertEquals(Integer.valueOf(4326), model.getModelReference());
    assertEquals("sample", model.getModelDescriptor().getDisplayName());
    // An empty second dataset shows that the display name joins dataset names with a comma and a
    // space.
    String two = sample().replace("</Datasets>", "<Dataset><Name>more</Name><Recordings/></Dataset></Datasets>");
    assertEquals("sample, more", fDecoder.decode(write("two.DataPackage.xml", two)).getModelDescriptor().getDisplayName());
    assertEquals(2, model.elements().size());
    // Index 1 is the second decoded panorama; its location comes back as a point of lon, lat and
    // height.
    TLcdDataObject data = ((d) model.elements().get(1)).getDataObject();
    assertEquals("5D4KX8A0", data.getValue("id"));
    assertEquals("2026-05-04T10:15:34Z", data.getValue("time"));
    assertEquals(new R(4.3501, 50.8502, 61.7), data.getValue("location"));
    assertEquals(90.25, data.getValue("orientation"));
    assertEquals(2.1, data.getValue("groundLevelOffset"));
  }

  @Test
  public void refusesPackagesItCannotDecode() throws IOException {
    String sample = sample();
    // Each copy breaks one rule: a name without the .DataPackage.xml suffix, a second SRID that
    // differs from the first (replaceFirst edits one occurrence), an SRID that is not EPSG:<code>,
    // and a dataset name starting with ../.
    for (String source : new String[]{
        write("x.xml", sample),
        write("mixed.DataPackage.xml", sample.replaceFirst("EPSG:4326", "EPSG:28992")),
        write("srid.DataPackage.xml", sample.replace("EPSG:4326", "WGS84")),
        write("escape.DataPackage.xml", sample.replace("<Name>sample", "<Name>../sample"))}) {
      // The source path is the failure message, so a failure names the copy that did not throw.
      assertThrows(source, IOException.class, () -> fDecoder.decode(source));
    }
  }

  @Test
  public void stitchesFaceImagesFromTiles() throws IOException {
    Path tiles = Files.createDirectories(fFolder.getRoot().toPath().resolve("sample/5D4KX7"));
    for (int i = 0; i < 3; i++) {
      for (int j = 0; j < 3; j++) {
        BufferedImage tile = new BufferedImage(8, 8, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g2d = tile.createGraphics();
        // Only tile i=2, j=0 is red, and the asserts find it at the top right, so i counts columns
        // and j counts rows.
        g2d.setColor(i == 2 && j == 0 ? Color.RED : Color.BLUE);
        g2d.fillRect(0, 0, 8, 8);
        ImageIO.write(tile, "jpg", tiles.resolve("5D4KX7S2_2_F_" + i + "_" + j + ".jpg").toFile());
      }
    }
    // replaceFirst sets TileSchema from 0 to 1 for the first recording only.
    String source = write("tiled.DataPackage.xml", sample().replaceFirst("<TileSchema>0", "<TileSchema>1"));
    d panorama = (d) fDecoder.decode(source).elements().get(0);

    c front = panorama.getImageSuppliers().get(0).get();
    // Each 8x8 tile fills 512 pixels, so three tiles make 1536, and pixel (1280, 256) is the
    // centre of the top right tile; the thresholds allow for JPEG colour loss.
    assertEquals(1536, front.getImage().getWidth());
    assertEquals(1536, front.getImage().getHeight());
    assertTrue(new Color(front.getImage().getRGB(2 * 512 + 256, 256)).getRed() > 200);
    assertTrue(new Color(front.getImage().getRGB(256, 2 * 512 + 256)).getRed() < 50);
    assertArrayEquals(new double[]{1, 0, 0, 0, 0, -1, 0, 1, 0}, front.getTransformation().getRotation(), 0);

    // Only F tiles were written, so the second supplier fails on get, and its message names the R
    // face.
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> panorama.getImageSuppliers().get(1).get());
    assertTrue(e.getMessage().contains("5D4KX7S2-R"));
  }

  @Test
  public void readsThroughInputStreamFactory() throws IOException {
    byte[] xml = Files.readAllBytes(Paths.get(SAMPLE));
    // Every source now reads the sample bytes, so this name needs no file on disk.
    fDecoder.setInputStreamFactory(aSource -> new ByteArrayInputStream(xml));
    assertEquals(2, fDecoder.decode("served.DataPackage.xml").elements().size());
    assertThrows(NullPointerException.class, () -> fDecoder.setInputStreamFactory(null));
  }
}
