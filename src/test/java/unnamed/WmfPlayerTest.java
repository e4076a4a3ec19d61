/*
 * Plays Windows metafiles with PathOps.readPicture and checks the drawn output by reading pixels
 * from a Canvas-backed bitmap. The first test scales a LibreOffice placeable WMF from twips to 20
 * pixels per centimetre. It then samples points inside and just outside the square and the circle.
 * The second test builds a small in-memory metafile word by word, with a font record, a select and
 * a TEXTOUT, and counts inked pixels. The third expects a WmfParseException for bytes that are not
 * a metafile. Native graphics mode is used so that drawing really produces pixels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;

import com.qo.android.metafile.wmf.WmfParseException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Windows metafiles played into pictures, as pictures of documents are shown: a LibreOffice drawing
 * of an A4 page with 1 cm margins (a red 5 cm square at the page's corner, a blue 5 cm circle
 * beside it) saved as a placeable WMF, whose window starts at the margin.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WmfPlayerTest {

    /**
     * The asset manager is set before any test plays a metafile.
     */
    @Before
    public void setUp() {
        // as the editors do when they start (OfficeActivity)
        TypefaceLoader.setAssetManager(RuntimeEnvironment.getApplication().getAssets());
    }

    @Test
    public void playsAPlaceableMetafile() throws Exception {
        InputStream in = WmfPlayerTest.class.getResourceAsStream("/slides/shapes.wmf");
        Picture picture = PathOps.readPicture(in, 100f, 100f);
        in.close();
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // the picture is in twips (1440 to the inch): 20 pixels to the centimetre
        canvas.scale(20f * 2.54f / 1440f, 20f * 2.54f / 1440f);
        canvas.drawPicture(picture);
        // the page's 1 cm margin is cut off: the square spans 0-4 cm (0-80 px), the circle of
        // 2.5 cm radius stands at (6.5 cm, 1.5 cm)
        assertEquals(Color.RED, bitmap.getPixel(40, 40));
        // The circle's centre at (6.5 cm, 1.5 cm) is pixel (130, 30). Its 50-pixel radius reaches
        // above the bitmap's top edge.
        assertEquals(Color.BLUE, bitmap.getPixel(130, 30));
        // (175, 75) lies inside the circle's bounding box but about 63.6 pixels from its centre,
        // beyond the 50-pixel radius, so it stays white.
        assertEquals(Color.WHITE, bitmap.getPixel(175, 75));
        // y = 90 is just below the square's 80-pixel lower edge.
        assertEquals(Color.WHITE, bitmap.getPixel(40, 90));
    }

    /**
     * A metafile's text in a simplified Chinese font (charset 134, GB2312_CHARSET), its bytes in
     * GBK: the text is decoded and drawn.
     */
    @Test
    public void playsTextInAChineseFont() throws Exception {
        // The two NULs pad the face name to 8 bytes, an even count, so face.length / 2 is a whole
        // number of 16-bit words.
        byte[] face = "SimSun\0\0".getBytes("US-ASCII");
        // GBK encodes each of the two characters in two bytes, giving 4 bytes or 2 words.
        byte[] text = "\u4e2d\u6587".getBytes("GBK");
        // Record sizes are counted in 16-bit words: font 12 + 4, select 4, text 6 + 2, end 3, or
        // 31 words. Adding the 18-byte header gives 18 + 62 = 80 bytes.
        ByteBuffer wmf = ByteBuffer.allocate(18 + 2 * (12 + face.length / 2 + 4 + 6 + text.length / 2 + 3));
        wmf.order(ByteOrder.LITTLE_ENDIAN);
        // header: in memory, 9 words, one object
        wmf.putShort((short) 1).putShort((short) 9).putShort((short) 0x300).putInt(wmf.capacity() / 2)
                .putShort((short) 1).putInt(0).putShort((short) 0);
        // CREATEFONTINDIRECT: 40 high, weight 400, charset 134
        wmf.putInt(12 + face.length / 2).putShort((short) 0x02FB).putShort((short) 40).putShort((short) 0)
                .putShort((short) 0).putShort((short) 0).putShort((short) 400).put(new byte[] {0, 0, 0, (byte) 134, 0, 0, 0, 0})
                .put(face);
        // Selects object 0, the font just created, which is the file's only object.
        wmf.putInt(4).putShort((short) 0x012D).putShort((short) 0); // SELECTOBJECT
        wmf.putInt(6 + text.length / 2).putShort((short) 0x0521).putShort((short) text.length).put(text)
                .putShort((short) 60).putShort((short) 10); // TEXTOUT at (10, 60)
        // A 3-word record with function 0 ends the record list.
        wmf.putInt(3).putShort((short) 0);
        Picture picture = PathOps.readPicture(new ByteArrayInputStream(wmf.array()), 100f, 100f);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // No scaling is applied, so the text at (10, 60) with height 40 lands inside the 100 × 100
        // bitmap as recorded.
        canvas.drawPicture(picture);
        int inked = 0;
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                if (bitmap.getPixel(x, y) != Color.WHITE) {
                    inked++;
                }
            }
        }
        // More than 100 non-white pixels shows glyphs were drawn. The message reports the actual
        // count when the check fails.
        assertTrue("inked " + inked, inked > 100);
    }

    @Test(expected = WmfParseException.class)
    public void refusesAFileThatIsNoMetafile() throws IOException, WmfParseException {
        // Only the first byte is set, so the first word reads 1 and the rest of the header is
        // zeros; readPicture must throw instead of returning a picture.
        byte[] notMetafile = new byte[64];
        notMetafile[0] = 1;
        PathOps.readPicture(new ByteArrayInputStream(notMetafile), 100f, 100f);
    }
}
