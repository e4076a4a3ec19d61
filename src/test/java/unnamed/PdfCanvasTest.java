/*
 * Renders PDF test files into a 612 by 792 bitmap through the app's own pipeline and checks pixels
 * at points taken from page coordinates. open copies a resource to storage, opens it and stores
 * page 1's render at 72, so that one page point maps to one pixel. paint fetches page 1's display
 * pieces, prepares a ContentPainter over a white bitmap and draws every piece. Page space has y
 * pointing up while the bitmap has y pointing down, so device y is written as 792 minus page y.
 * Text, search and link checks first build the page's text content with buildPageIfAbsent and then
 * query the same DocumentRenderer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.JobTestSupport.copyToStorage;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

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
        Bitmap bitmap = paint(open("simple.pdf"));
        // The red rectangle is 72..172 by 500..550 in page space: y is flipped on the device.
        int inside = bitmap.getPixel(120, 792 - 525);
        // Opaque pure red is required; the hex string in the message shows the colour actually
        // found.
        assertEquals(Integer.toHexString(inside), 0xFFFF0000, inside);
        // A corner outside all drawn content keeps the white background.
        assertEquals(Color.WHITE, bitmap.getPixel(20, 20));
        // Some glyph pixels of "Hello PDF world" (24 pt at 72,700) are dark.
        assertTrue("no text pixels", darkPixels(bitmap, 72, 792 - 720, 300, 792 - 695) > 50);
    }

    /**
     * Counts the pixels in the half-open box [x0, x1) by [y0, y1) whose red channel is below 128,
     * so black glyphs count while pure red or white pixels do not.
     */
    private static int darkPixels(Bitmap bitmap, int x0, int y0, int x1, int y1) {
        int dark = 0;
        // y0 must be below y1 or nothing is counted, so callers pass 792 minus the higher page y
        // first; for example page 720..695 becomes rows 72..97.
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                if (Color.red(bitmap.getPixel(x, y)) < 128) {
                    dark++;
                }
            }
        }
        return dark;
    }

    /** A TrueType, a bare CFF (Type1C) and a CID-keyed TrueType font with ToUnicode, all embedded. */
    @Test
    public void drawsAndReadsEmbeddedFonts() throws Exception {
        DocumentRenderer doc = open("fonts.pdf");
        Bitmap bitmap = paint(doc);
        // The pieces are read again after painting, to inspect how each text run was drawn.
        Vector pieces = doc.pageStore.getPieces(1, true);
        // Each run is drawn from the embedded program's outlines (render mode 1), not a system font.
        int runs = 0;
        for (int i = 0; i < pieces.size(); i++) {
            // Only DrawCommand pieces are text runs; paths and other pieces are skipped.
            if (pieces.elementAt(i) instanceof DrawCommand) {
                DrawCommand run = (DrawCommand) pieces.elementAt(i);
                assertEquals(run.style.font.fontName, 1, run.style.font.getRenderMode());
                runs++;
            }
        }
        // At least one run for each of the three fonts.
        assertTrue(runs >= 3);
        // Baselines at 700, 650 and 600 in page space, 20 pt text.
        assertTrue("TrueType", darkPixels(bitmap, 72, 792 - 718, 300, 792 - 696) > 50);
        assertTrue("CFF", darkPixels(bitmap, 72, 792 - 668, 300, 792 - 646) > 50);
        assertTrue("CID", darkPixels(bitmap, 72, 792 - 618, 200, 792 - 596) > 30);
        // The TrueType outlines are scaled by the program's units per em (2048 here), so no glyph
        // reaches above the 20 pt line into the space between the lines.
        assertEquals("TrueType height", 0, darkPixels(bitmap, 72, 792 - 740, 300, 792 - 722));
        // The same empty band above the CID line, page y 622 to 640.
        assertEquals("CID height", 0, darkPixels(bitmap, 72, 792 - 640, 200, 792 - 622));
        // Builds the text content that getContent reads below; it returns true once that content
        // exists.
        assertTrue(doc.buildPageIfAbsent(1, false));
        String text = doc.pageStore.getContent(1, false).toText();
        assertTrue(text, text.contains("Embedded TrueType"));
        assertTrue(text, text.contains("Bare CFF program"));
        assertTrue(text, text.contains("CID text"));
    }

    /** The file copied to the device, opened and page 1 rendered. */
    private static DocumentRenderer open(String name) throws Exception {
        DocumentRenderer doc = new DocumentRenderer(0, 0, true, new ColorScheme());
        doc.open(copyToStorage("/pdf/" + name).getPath(), "", null);
        // Stores page 1's display pieces in pageStore, where paint reads them with getPieces(1,
        // true).
        DocumentRenderer.storeRenderResult(doc, 1, 72, 0, false);
        return doc;
    }

    /** Page 1's pieces drawn on a white page-size bitmap. */
    private static Bitmap paint(DocumentRenderer doc) {
        Vector pieces = doc.pageStore.getPieces(1, true);
        Bitmap bitmap = Bitmap.createBitmap(612, 792, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        ContentPainter painter = new ContentPainter(canvas, new Paint(), bitmap);
        // Called once with the whole page rectangle before the pieces are drawn through this
        // painter.
        painter.render(1, 1, 0, 0, new Rect3(0, 0, 612, 792), null);
        // Every piece is cast to BorderStyle2, so a piece of any other type fails here with
        // ClassCastException.
        for (int i = 0; i < pieces.size(); i++) {
            ((BorderStyle2) pieces.elementAt(i)).draw(painter);
        }
        return bitmap;
    }

    /**
     * Compares each channel of rgb, given as 0xRRGGBB, within a tolerance and ignores alpha, since
     * decoded and scaled images rarely match exactly; the message shows both colours in hex.
     */
    private static void assertColor(Bitmap bitmap, int x, int y, int rgb, int tolerance) {
        int p = bitmap.getPixel(x, y);
        String msg = "at " + x + "," + y + ": " + Integer.toHexString(p) + " not " + Integer.toHexString(rgb);
        assertTrue(msg, Math.abs(Color.red(p) - ((rgb >> 16) & 255)) <= tolerance);
        assertTrue(msg, Math.abs(Color.green(p) - ((rgb >> 8) & 255)) <= tolerance);
        assertTrue(msg, Math.abs(Color.blue(p) - (rgb & 255)) <= tolerance);
    }

    /** A Flate RGB image, a JPEG (DCT) image, an inline grey image and a stencil mask in the fill colour. */
    @Test
    public void drawsImages() throws Exception {
        Bitmap bitmap = paint(open("images.pdf"));
        // These four points sit in a two-by-two pattern of red, green, blue and yellow.
        assertColor(bitmap, 97, 117, 0xFF0000, 8);
        assertColor(bitmap, 147, 117, 0x00FF00, 8);
        assertColor(bitmap, 97, 167, 0x0000FF, 8);
        assertColor(bitmap, 147, 167, 0xFFFF00, 8);
        // This point allows a tolerance of 16, twice that of the other points.
        assertColor(bitmap, 300, 142, 0x0080FF, 16);
        // Black and white side by side, then white and blue below: the expected layout of the
        // remaining images.
        assertColor(bitmap, 97, 317, 0x000000, 8);
        assertColor(bitmap, 147, 317, 0xFFFFFF, 8);
        assertColor(bitmap, 275, 317, 0xFFFFFF, 8);
        assertColor(bitmap, 325, 317, 0x0000FF, 8);
        assertColor(bitmap, 275, 367, 0x0000FF, 8);
    }

    /** Type 3 glyphs drawn from their procedures, and link annotations found under a point. */
    @Test
    public void drawsType3GlyphsAndFindsLinks() throws Exception {
        Bitmap bitmap = paint(open("type3links.pdf"));
        // "a" is a filled square 40 pt wide at 72,600; "b" a triangle right of it.
        assertColor(bitmap, 92, 792 - 620, 0x000000, 8);
        assertColor(bitmap, 132, 792 - 605, 0x000000, 8);
        // Right of the square and high above the triangle's base, so nothing is drawn here.
        assertColor(bitmap, 115, 792 - 638, 0xFFFFFF, 8);

        // A fresh renderer for the link checks: the page has to be built before prepareLinks can
        // attach links to it.
        DocumentRenderer doc = open("type3links.pdf");
        assertTrue(doc.buildPageIfAbsent(1, false));
        DocumentRenderer.prepareLinks(doc, 1);
        // Page point (100, 505) hit-tested in device coordinates.
        TreeNode uri = doc.hitTest(new android.graphics.Point(100, 792 - 505), false, 1);
        assertTrue(uri != null && uri.items.elementAt(0) instanceof UriAction);
        assertEquals("http://example.com/", ((UriAction) uri.items.elementAt(0)).uri);
        TreeNode go = doc.hitTest(new android.graphics.Point(100, 792 - 455), false, 1);
        assertTrue(go != null && go.items.elementAt(0) instanceof GotoAction);
        PdfDestination dest = ((GotoAction) go.items.elementAt(0)).destination;
        // A destination carries either a page number or a reference that the catalog resolves to
        // one; both must lead to page 2.
        int page = dest.pageNumber > 0 ? dest.pageNumber : doc.pdfFile.catalog.resolve(dest.ref);
        assertEquals(2, page);
        // A point outside every link returns null.
        assertEquals(null, doc.hitTest(new android.graphics.Point(400, 100), false, 1));
    }

    /** A page with /Rotate 90 is drawn turned clockwise: its lower left corner lands top left. */
    @Test
    public void turnsRotatedPage() throws Exception {
        Bitmap bitmap = paint(open("rotated.pdf"));
        // 400 x 200 pt page turned: 200 wide and 400 high on the device; the red square at the
        // page origin (lower left) goes to the top left corner.
        assertColor(bitmap, 25, 25, 0xFF0000, 8);
        // The top right of the turned page, 200 pt wide, stays white.
        assertColor(bitmap, 175, 25, 0xFFFFFF, 8);
        // The bottom left of the turned page, 400 pt high, stays white.
        assertColor(bitmap, 25, 375, 0xFFFFFF, 8);
    }

    /** The device rectangles of a found word lie over the word's glyphs. */
    @Test
    public void marksFoundText() throws Exception {
        DocumentRenderer doc = open("simple.pdf");
        assertTrue(doc.buildPageIfAbsent(1, false));
        PageContent content = doc.pageStore.getContent(1, false);
        TextRange range = content.find("quick", 0, false, false);
        // Turns the found range into device rectangles; a word on one line gives exactly one.
        Token marks = doc.searchText(range, true, false, 1);
        assertEquals(1, marks.elements.size());
        Rect3 r = (Rect3) marks.elements.elementAt(0);
        // "The quick brown fox jumps", 12 pt at 72,650: "quick" starts after "The " (about 22 pt).
        assertTrue(r.toString(), r.x > 85 && r.x < 110);
        assertTrue(r.toString(), r.width > 20 && r.width < 40);
        // The rectangle must span the baseline area: its top lies above device y 142 and its
        // bottom lies below device y 137.
        assertTrue(r.toString(), r.y < 792 - 650 && r.y + r.height > 792 - 655);
    }
}
