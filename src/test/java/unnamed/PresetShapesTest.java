/*
 * Robolectric tests with native graphics that fetch preset shape geometries by name, size them
 * with setRect and then check what the drawing side reads back: path bounds, getBounds, text
 * rectangles, path modes and line end points. The helpers keep the order every test needs,
 * creating and sizing a shape before any path is read, while setAdjust and later setRect calls
 * must still change paths and boxes already built. Expected numbers come from the box size and
 * adjustments given in each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The preset shapes as the drawing code asks for them: by name from PresetShapes, sized by
 * setRect, then their paths, bounds and text box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PresetShapesTest {

    /**
     * Fails with the shape's name as the message when the name is unknown, and sizes the shape
     * before returning it, since paths and text boxes are worked out from the rect.
     */
    private static ShapeGeometry preset(String name, int left, int top, int right, int bottom) {
        ShapeGeometry geometry = PresetShapes.createPreset(name);
        assertNotNull(name, geometry);
        geometry.setRect(new Rect(left, top, right, bottom));
        return geometry;
    }

    private static RectF bounds(ShapeGeometry geometry) {
        RectF bounds = new RectF();
        geometry.getBounds(bounds);
        return bounds;
    }

    /**
     * Passes true to ask for exact bounds of the curves rather than of their control points.
     */
    private static RectF pathBounds(Path path) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        return bounds;
    }

    /**
     * Each edge may be off by 0.05, which lets expected values such as -76.666 stand for repeating
     * decimals.
     */
    private static void assertRect(float left, float top, float right, float bottom, RectF actual) {
        assertEquals("left", left, actual.left, 0.05f);
        assertEquals("top", top, actual.top, 0.05f);
        assertEquals("right", right, actual.right, 0.05f);
        assertEquals("bottom", bottom, actual.bottom, 0.05f);
    }

    @Test
    public void everyPresetDrawsInItsBox() throws Exception {
        // Reads the private static name list by reflection, passing null to get because the field
        // is static, so every preset the factory knows is covered.
        Field field = PresetShapes.class.getDeclaredField("PRESET_NAMES");
        field.setAccessible(true);
        for (String name : (String[]) field.get(null)) {
            // The box is offset from the origin, so a shape that ignored its rect's position would
            // fail the centre checks below.
            ShapeGeometry geometry = preset(name, 40, 30, 240, 130);
            RectF all = new RectF();
            // Unions the bounds of every path, so multi-path shapes are judged as a whole.
            for (int i = 0; i < geometry.getPathCount(); i++) {
                assertNotNull(name + " path " + i, geometry.getPathAt(i));
                all.union(pathBounds(geometry.getPathAt(i)));
            }
            // RectF.contains is false when the width or height is zero, so this asks for a real
            // area.
            assertTrue(name + " " + all, all.width() + all.height() > 0 && all.contains(all.centerX(), all.centerY()));
            // Only the centre must lie in the box, which allows parts such as callout leaders to
            // reach outside.
            assertTrue(name + " " + all, new RectF(40, 30, 240, 130).contains(all.centerX(), all.centerY()));
            Rect text = geometry.getTextRect();
            // Shapes may have no text box; otherwise it must fit inside the shape's rect.
            assertTrue(name + " " + text, text.isEmpty() || new Rect(40, 30, 240, 130).contains(text));
        }
        assertNull(PresetShapes.createPreset("noSuchShape"));
    }

    @Test
    public void rectangleFillsItsBox() {
        ShapeGeometry rect = preset("rect", 10, 20, 110, 70);
        assertRect(10, 20, 110, 70, bounds(rect));
        assertEquals(new Rect(10, 20, 110, 70), rect.getTextRect());
    }

    @Test
    public void arrowShaftAndHeadFollowTheAdjustments() {
        ShapeGeometry arrow = preset("rightArrow", 0, 0, 200, 100);
        assertRect(0, 0, 200, 100, bounds(arrow));
        // Shaft half the height, head as long as the height is: text runs to where the head's
        // side crosses the shaft.
        assertEquals(new Rect(0, 25, 175, 75), arrow.getTextRect());

        // 80000 out of 100000 gives a shaft 80 of the 100 high, centred on 50, so it runs from 10
        // to 90.
        arrow.setAdjust(0, 80000);
        assertEquals(new Rect(0, 10, 160, 90), arrow.getTextRect());

        // Past the limit the shaft stays the full height.
        arrow.setAdjust(0, 150000);
        assertEquals(new Rect(0, 0, 150, 100), arrow.getTextRect());
        // Clamping the shaft leaves the outline filling the box.
        assertRect(0, 0, 200, 100, pathBounds(arrow.getPathAt(0)));
    }

    /** The striped arrow's second stripe ends at an eighth of the short side, before the body at 5/32; a flat one still draws. */
    @Test
    public void stripedArrowStripesStopBeforeItsBody() {
        ShapeGeometry arrow = preset("stripedRightArrow", 0, 0, 200, 100);
        Region filled = new Region();
        // Turns the path into a pixel region clipped to the box so single points can be probed: 10
        // falls in the stripe, 14 in the gap before 15.625, 20 in the body.
        filled.setPath(arrow.getPathAt(0), new Region(0, 0, 200, 100));
        assertTrue(filled.contains(10, 50));
        assertFalse("the gap before the body", filled.contains(14, 50));
        assertTrue(filled.contains(20, 50));
        // A zero-height box must still give a path.
        assertNotNull(preset("stripedRightArrow", 0, 0, 200, 0).getPathAt(0));
    }

    @Test
    public void calloutLeaderLineLeavesTheBox() {
        ShapeGeometry callout = preset("borderCallout1", 0, 0, 200, 100);
        assertEquals(2, callout.getPathCount());
        // The box alone bounds the shape; the unfilled leader line is left out.
        assertRect(0, 0, 200, 100, bounds(callout));
        // The leader line reports path mode -1.
        assertEquals(-1, callout.getPathMode(1));
        assertRect(-76.666f, 18.75f, -16.666f, 112.5f, pathBounds(callout.getPathAt(1)));

        // Adjustment 3 moves the end that was at -76.666 to 100, half of the 200 width, while the
        // end at -16.666 stays.
        callout.setAdjust(3, 50000);
        assertRect(-16.666f, 18.75f, 100, 112.5f, pathBounds(callout.getPathAt(1)));
    }

    @Test
    public void canTopGrowsWithItsAdjustment() {
        ShapeGeometry can = preset("can", 0, 0, 100, 200);
        assertEquals(3, can.getPathCount());
        assertRect(0, 0, 100, 200, bounds(can));
        // The top ellipse is 25 high here, and the text box starts below it and ends half its
        // height above the bottom: 200 - 12.5 leaves 187.5, kept as 187.
        assertRect(0, 0, 100, 25, pathBounds(can.getPathAt(1)));
        assertEquals(new Rect(0, 25, 100, 187), can.getTextRect());

        // At 50000 the top doubles to 50, so the text ends at 200 - 25 = 175.
        can.setAdjust(0, 50000);
        assertRect(0, 0, 100, 50, pathBounds(can.getPathAt(1)));
        assertEquals(new Rect(0, 50, 100, 175), can.getTextRect());
    }

    /** A shape moved at its size takes its text box, line ends and bounds along; an adjustment redraws its bounds. */
    @Test
    public void movedOrAdjustedShapeKeepsItsBoxes() {
        ShapeGeometry can = preset("can", 0, 0, 100, 200);
        assertRect(0, 0, 100, 200, bounds(can));
        can.setRect(new Rect(50, 20, 150, 220));
        // Moving by 50 across and 20 down shifts the text box from 25..187 to 45..207.
        assertEquals(new Rect(50, 45, 150, 207), can.getTextRect());
        assertRect(50, 20, 150, 220, bounds(can));

        ShapeGeometry line = preset("straightConnector1", 0, 0, 100, 50);
        // Reads the path before moving, so the move must update geometry already built.
        line.getPathAt(0);
        line.setRect(new Rect(30, 40, 130, 90));
        assertEquals(new android.graphics.Point(30, 40), line.getAnchorPoint());
        assertEquals(new android.graphics.Point(130, 90), line.getAuxPoint());

        ShapeGeometry pie = preset("pie", 0, 0, 100, 100);
        // Reads the bounds before adjusting, so the later check shows the adjustment is not
        // answered from the earlier result.
        bounds(pie);
        pie.setAdjust(0, 10800000);
        pie.setAdjust(1, 16200000);
        assertRect(0, 0, 50, 50, bounds(pie));
    }

    /** Shapes laid out flat, as a line is, still draw. */
    @Test
    public void flatShapesDraw() {
        for (String name : new String[] {"leftBracket", "rightBracket", "nonIsoscelesTrapezoid", "parallelogram", "swooshArrow", "trapezoid",
                "corner", "curvedDownArrow", "curvedLeftArrow", "curvedRightArrow", "curvedUpArrow", "downArrowCallout", "halfFrame",
                "hexagon", "homePlate", "leftArrow", "leftArrowCallout", "leftRightArrow", "leftRightArrowCallout", "mathDivide",
                "notchedRightArrow", "rightArrow", "upArrow", "upArrowCallout", "upDownArrowCallout"}) {
            // One pass with zero height, the next with zero width.
            assertNotNull(name, preset(name, 0, 0, 200, 0).getPathAt(0));
            assertNotNull(name, preset(name, 0, 0, 0, 100).getPathAt(0));
        }
    }

    @Test
    public void pieWedgeStartsWhereItsAngleSays() {
        // From 180 to 270 degrees: the upper left quarter.
        ShapeGeometry pie = preset("pie", 0, 0, 100, 100);
        // Angles are in 60000ths of a degree: 10800000 is 180 and 16200000 is 270.
        pie.setAdjust(0, 10800000);
        pie.setAdjust(1, 16200000);
        assertRect(0, 0, 50, 50, bounds(pie));

        // On a wide ellipse the 45 degree ray meets the curve where x and y offsets are equal.
        ShapeGeometry wide = preset("pie", 0, 0, 200, 100);
        wide.setAdjust(0, 2700000);
        wide.setAdjust(1, 5400000);
        // With radii 100 and 50 the 45 degree ray meets the ellipse where (t/100)² + (t/50)² = 1,
        // so t = 100/√5 ≈ 44.72 and the right edge is 144.72; the 90 degree edge reaches the
        // bottom at 100.
        assertRect(100, 50, 144.72f, 100, bounds(wide));
    }

    @Test
    public void legacyShapesFillTheirGrid() {
        // Drawn on the 21600 grid: an ellipse of quarter turns, and a quarter of an ellipse twice
        // the box's size, clockwise from its top to its right.
        ShapeGeometry ellipse = new DiamondShape5();
        ellipse.setRect(new Rect(0, 0, 216, 108));
        assertRect(0, 0, 216, 108, bounds(ellipse));
        ShapeGeometry arc = new TwoPathShapeGeometry();
        arc.setRect(new Rect(0, 0, 216, 108));
        // Only the first path is measured, and its bounds must equal the box.
        assertRect(0, 0, 216, 108, pathBounds(arc.getPathAt(0)));
    }

    /** Whether the path runs through the point, to half a pixel. */
    private static boolean passesThrough(Path path, float x, float y) {
        // Contours are not forced closed, so open stroked borders are measured as drawn.
        android.graphics.PathMeasure measure = new android.graphics.PathMeasure(path, false);
        float[] at = new float[2];
        do {
            // Samples every quarter pixel along the contour and accepts any sample within half a
            // pixel.
            for (float d = 0; d <= measure.getLength(); d += 0.25f) {
                measure.getPosTan(d, at, null);
                if (Math.hypot(at[0] - x, at[1] - y) < 0.5) {
                    return true;
                }
            }
        } while (measure.nextContour());
        return false;
    }

    @Test
    public void upRibbonEarsReachUpToTheirAdjustment() {
        // Adjustment 1 is 25000 by default: on a 400 by 100 box the ears' top corners lie at 25 on
        // both sides, in the outline and in the stroked border.
        ShapeGeometry ribbon = preset("ellipseRibbon2", 0, 0, 400, 100);
        // Steps by two, checking only the even-numbered paths.
        for (int i = 0; i < ribbon.getPathCount(); i += 2) {
            assertTrue("path " + i, passesThrough(ribbon.getPathAt(i), 400, 25));
            assertTrue("path " + i, passesThrough(ribbon.getPathAt(i), 0, 25));
        }
    }
}
