package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;

import com.qo.android.metafile.wmf.WmfParseException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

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
        assertEquals(Color.BLUE, bitmap.getPixel(130, 30));
        assertEquals(Color.WHITE, bitmap.getPixel(175, 75));
        assertEquals(Color.WHITE, bitmap.getPixel(40, 90));
    }

    @Test(expected = WmfParseException.class)
    public void refusesAFileThatIsNoMetafile() throws IOException, WmfParseException {
        byte[] notMetafile = new byte[64];
        notMetafile[0] = 1;
        PathOps.readPicture(new ByteArrayInputStream(notMetafile), 100f, 100f);
    }
}
