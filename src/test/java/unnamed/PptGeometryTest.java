/*
 * Checks the shape geometry that DialogFactory builds from a .ppt shape type. createPresetGuides
 * returns a GuideList for a type that has a DrawingML preset and null for a type drawn some other
 * way; createLineGuides gives line and connector paths. A GuideList needs setRect before its
 * bounds, path or approximation mean anything. The helpers either rasterise a path into a Region
 * to test whether a point is inside, or scan an approximated point list for a point the outline
 * passes through.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import org.apache.poi.hslf.model.ShapeTypes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The geometry a .ppt shape is drawn with, as the shape builder asks for it by the shape's type:
 * the DrawingML preset of that type with the type's adjust guides, or a line or connector path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PptGeometryTest {

    /**
     * Fills a new RectF through the out-parameter of getBounds and returns it.
     */
    private static RectF bounds(ShapeGeometry geometry) {
        RectF bounds = new RectF();
        geometry.getBounds(bounds);
        return bounds;
    }

    @Test
    public void aPresetTypeIsDrawnByItsDrawingMlPreset() {
        // type 2, a rounded rectangle: the preset's one guide (the corner), its outline in the box
        GuideList rounded = DialogFactory.createPresetGuides(2);
        // ShapeTypes maps both ways between type 2 and the preset name roundRect.
        assertEquals("roundRect", ShapeTypes.getPresetName(2));
        assertEquals(2, ShapeTypes.getShapeType("roundRect"));
        assertEquals(1, rounded.getCount());
        rounded.setRect(new Rect(10, 20, 210, 120));
        // The outline touches all four sides of the box, so its bounds equal the rectangle given
        // to setRect.
        assertEquals(new RectF(10, 20, 210, 120), bounds(rounded));
        assertTrue(rounded.isStroked(0));
        // a diamond's outline leaves the box's corners out, unlike a rectangle's
        GuideList diamond = DialogFactory.createPresetGuides(4);
        diamond.setRect(new Rect(0, 0, 200, 100));
        // The diamond joins the middles of the box's sides, here (100,0), (200,50), (100,100) and
        // (0,50). Point (2,2) falls in the corner triangle it leaves out, and the centre (100,50)
        // lies inside.
        assertFalse(contains(diamond, 2, 2));
        assertTrue(contains(diamond, 100, 50));
        // a picture frame (75) and the text box (202) have no preset: they draw as their picture or box
        assertNull(DialogFactory.createPresetGuides(75));
        assertNull(DialogFactory.createPresetGuides(202));
    }

    /**
     * The path is rasterised into a region clipped to 0..1000 on both axes, so any point outside
     * that square tests false. Region.contains tests whole pixels.
     */
    private static boolean contains(ShapeGeometry geometry, int x, int y) {
        Region region = new Region();
        region.setPath(geometry.getPath(), new Region(0, 0, 1000, 1000));
        return region.contains(x, y);
    }

    @Test
    public void aBentConnectorBendsAtItsAdjustValue() {
        GuideList connector = DialogFactory.createLineGuides(34);
        connector.setRect(new Rect(0, 0, 400, 100));
        // by default in the middle
        float[] points = connector.getPathAt(0).approximate(0.5f);
        // With the default adjust value the bend is halfway across: at x 200 of a 400-wide box,
        // running from the top edge to the bottom edge.
        assertTrue(passesThrough(points, 200, 0) && passesThrough(points, 200, 100));
        // a quarter of the width (5400 of 21600)
        connector.setValue(0, 5400);
        points = connector.getPathAt(0).approximate(0.5f);
        // An adjust of 5400 of 21600 is a quarter, so the bend moves to x 100 (400 × 5400 /
        // 21600).
        assertTrue(passesThrough(points, 100, 0) && passesThrough(points, 100, 100));
        assertFalse(connector.isStroked(0));
        // a straight line (20) runs corner to corner
        GuideList line = DialogFactory.createLineGuides(20);
        line.setRect(new Rect(0, 0, 400, 100));
        points = line.getPathAt(0).approximate(0.5f);
        assertTrue(passesThrough(points, 0, 0) && passesThrough(points, 400, 100));
        // On the diagonal from (0,0) to (400,100), x 100 lies at y 25, so the path never comes
        // near (100,0), a point the quarter-bent connector did pass through.
        assertFalse(passesThrough(points, 100, 0));
    }

    /**
     * Path.approximate returns triples of (fraction along the path, x, y), which is why x and y
     * are read at i+1 and i+2. A point matches when it lies within half a unit on both axes. Since
     * approximate only gives points where the path turns, a straight path yields its ends and
     * corners, not the points between them.
     */
    private static boolean passesThrough(float[] approximation, float x, float y) {
        for (int i = 0; i + 2 < approximation.length; i += 3) {
            if (Math.abs(approximation[i + 1] - x) < 0.5f && Math.abs(approximation[i + 2] - y) < 0.5f) {
                return true;
            }
        }
        return false;
    }
}
