package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Paints a rendered page of src/test/resources/pdf/simple.pdf onto a bitmap with real pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfCanvasTest {

    @Test
    public void paintsPageContentToCanvas() throws Exception {
        File f = File.createTempFile("pdfcanvas", ".pdf");
        f.deleteOnExit();
        InputStream in = PdfCanvasTest.class.getResourceAsStream("/pdf/simple.pdf");
        FileOutputStream out = new FileOutputStream(f);
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        out.close();
        in.close();
        DocumentRenderer doc = new DocumentRenderer(0, 0, true, new ColorScheme());
        doc.open(f.getPath(), "", null);
        DocumentRenderer.storeRenderResult(doc, 1, 72, 0, false);
        Vector pieces = doc.pageStore.getPieces(1, true);

        Bitmap bitmap = Bitmap.createBitmap(612, 792, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        ContentPainter painter = new ContentPainter(canvas, new Paint(), bitmap);
        painter.render(1, 1, 0, 0, new Rect3(0, 0, 612, 792), null);
        for (int i = 0; i < pieces.size(); i++) {
            ((BorderStyle2) pieces.elementAt(i)).draw(painter);
        }
        // The red rectangle is 72..172 by 500..550 in page space: y is flipped on the device.
        int inside = bitmap.getPixel(120, 792 - 525);
        assertEquals(Integer.toHexString(inside), 0xFFFF0000, inside);
        assertEquals(Color.WHITE, bitmap.getPixel(20, 20));
        // Some glyph pixels of "Hello PDF world" (24 pt at 72,700) are dark.
        int dark = 0;
        for (int y = 792 - 720; y < 792 - 695; y++) {
            for (int x = 72; x < 300; x++) {
                if (Color.red(bitmap.getPixel(x, y)) < 128) {
                    dark++;
                }
            }
        }
        assertTrue("no text pixels", dark > 50);
    }
}
