/*
 * Builds one closed outline with curved top and bottom edges in a 21600 by 21600 design space and
 * maps it into rect. computePaths takes the y of the top edge's ends from adjustments[0] and puts
 * the bottom edge at 21600 minus it. It reads adjustments[1] as a horizontal shift from the centre
 * 10800, and the sign of that shift picks which set of control x values each edge uses. The path
 * goes into paths[0]. The text area goes into textRect with the same scale and offset, inset
 * vertically by twice adj0 and horizontally to the inner ends of the two edges.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

public final class BevelShape2 extends AngleShapeGeometry {

    @Override
    public int getAdjustmentCount() {
        // computePaths reads adjustments[0] and [1], so defaults exist for just those two indices.
        return 2;
    }

    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
        case 0: return 1404;
        case 1: return 10800;
        default:
            // Any other index lies outside the two adjustments and is rejected instead of given a
            // default.
            throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected boolean allowsHalfTurn() {
        return false;
    }

    @Override
    public int getPathCount() {
        return 1;
    }

    @Override
    protected void computePaths() {
        PointF current = new PointF();
        float[] coords = new float[12];
        Matrix scaling = new Matrix();

        // One design unit is rect.width()/21600 pixels across and rect.height()/21600 down. A
        // zero-width or zero-height rect collapses every point onto a line.
        final float scale_x = rect.width() / 21600.0f;
        final float scale_y = rect.height() / 21600.0f;
        final float off_x = rect.left;
        final float off_y = rect.top;
        
        // preScale followed by postTranslate maps a design point to x*scale_x+off_x,
        // y*scale_y+off_y. The text rectangle below applies the same formula by hand, so the two
        // stay aligned.
        scaling.preScale(scale_x, scale_y);
        scaling.postTranslate(off_x, off_y);

        float adj0 = adjustments[0];
        float adj1 = adjustments[1];
        
        // Control y values sit on both sides of the edge line. With the default adj0 of 1404,
        // ctrlTop1 is 6396 and ctrlTop2 is -3588, and the bottom edge mirrors them about 21600 to
        // 15204 and 25188 around bottom = 20196.
        float ctrlTop1 = 41f * adj0 / 9f;
        float ctrlTop2 = 0 - 23f * adj0 / 9f;
        float bottom = 21600 - adj0;
        float ctrlBottom1 = 21600 - ctrlTop1;
        float ctrlBottom2 = 21600 - ctrlTop2;
        // shift is adj1 measured from 10800, and its sign selects the control set below. The
        // default adj1 of 10800 gives shift 0 and span 10800.
        float shift = 0 + adj1 - 10800;
        float span = 21600 - adj1;

        float spanThird = 1f * span / 3f;
        float spanTwoThirds = 2f * span / 3f;
        float spanFourThirds = 4f * span / 3f;
        float spanFiveThirds = 5f * span / 3f;
        float spanDouble = 2f * span / 1f;

        float mirrorSpanThird = 21600 - spanThird;
        float mirrorSpanTwoThirds = 21600 - spanTwoThirds;
        float mirrorSpan = 21600 - span;
        float mirrorSpanFourThirds = 21600 - spanFourThirds;
        float mirrorSpanFiveThirds = 21600 - spanFiveThirds;
        float mirrorSpanDouble = 21600 - spanDouble;

        float adjThird = 1f * adj1 / 3f;
        float adjTwoThirds = 2f * adj1 / 3f;
        float adjFourThirds = 4f * adj1 / 3f;
        float adjFiveThirds = 5f * adj1 / 3f;
        float adjDouble = 2f * adj1 / 1f;

        float mirrorAdjThird = 21600 - adjThird;
        float mirrorAdjTwoThirds = 21600 - adjTwoThirds;
        float mirrorAdjFourThirds = 21600 - adjFourThirds;
        float mirrorAdjFiveThirds = 21600 - adjFiveThirds;
        float mirrorAdjDouble = 21600 - adjDouble;

        // Choose the control points for the side the wave is shifted to
        boolean shifted = shift > 0;
        // A shift of exactly 0 counts as not shifted. In that case the top curve's start is pinned
        // to x 21600 and its controls take the mirrored adj thirds, while the bottom start is
        // pinned to 0 and its controls take the adj thirds. When shifted, only adjDouble and
        // mirrorAdjDouble are pinned, to 21600 and 0.
        if (!shifted) {
            mirrorSpanDouble = 0;
        }
        if (!shifted) {
            mirrorSpanFiveThirds = adjThird;
        }
        if (!shifted) {
            mirrorSpanFourThirds = adjTwoThirds;
        }
        if (!shifted) {
            mirrorSpan = adj1;
        }
        if (!shifted) {
            mirrorSpanTwoThirds = adjFourThirds;
        }
        if (!shifted) {
            mirrorSpanThird = adjFiveThirds;
        }
        if (shifted) {
            adjDouble = 21600;
        }
        if (shifted) {
            mirrorAdjDouble = 0;
        }
        if (!shifted) {
            spanThird = mirrorAdjFiveThirds;
        }
        if (!shifted) {
            spanTwoThirds = mirrorAdjFourThirds;
        }
        if (!shifted) {
            spanFourThirds = mirrorAdjTwoThirds;
        }
        if (!shifted) {
            spanFiveThirds = mirrorAdjThird;
        }
        if (!shifted) {
            spanDouble = 21600;
        }

        // Each side takes the inner of the two edge ends. With the defaults both ends reach the
        // box edge: max(0, 0) is 0 and min(21600, 21600) is 21600. With adj1 = 12000, span is
        // 9600, so textLeft = max(2400, 0) = 2400 and textRight = min(21600, 19200) = 19200.
        float textLeft = Math.max(mirrorSpanDouble, mirrorAdjDouble);
        float textRight = Math.min(adjDouble, spanDouble);
        // The default adj0 of 1404 gives a text band from 2808 to 18792.
        float textTop = 2f * adj0 / 1f;
        float textBottom = 21600 - textTop;
        
        // 0
        {
            Path path = new Path();

            // current is reset to the origin before the path is built and is passed with every
            // PathOps call.
            current.set(0, 0);
            stroked[0] = true;
            
            // The outline starts at the top edge's right end, x spanDouble, at height adj0.
            coords[0] = spanDouble;
            coords[1] = adj0;
            PathOps.moveTo(path, current, coords);
            
            // Six x,y pairs run the top edge across to mirrorAdjDouble through span at height
            // adj0, with control y values alternating between ctrlTop1 and ctrlTop2.
            coords[0]  = spanFiveThirds;       coords[1]  = ctrlTop1; 
            coords[2]  = spanFourThirds;       coords[3]  = ctrlTop2; 
            coords[4]  = span;                 coords[5]  = adj0; 
            coords[6]  = spanTwoThirds;        coords[7]  = ctrlTop1; 
            coords[8]  = spanThird;            coords[9]  = ctrlTop2; 
            coords[10] = mirrorAdjDouble;      coords[11] = adj0; 
            PathOps.cubicTo(path, current, coords, 12);
            
            // A straight side drops to the bottom edge's left end at y = bottom.
            coords[0] = mirrorSpanDouble;
            coords[1] = bottom;
            PathOps.lineTo(path, current, coords, 2);

            // The bottom edge runs from mirrorSpanDouble to adjDouble and reuses the top edge's
            // pattern with ctrlBottom1 and ctrlBottom2.
            coords[0]  = mirrorSpanFiveThirds; coords[1]  = ctrlBottom1; 
            coords[2]  = mirrorSpanFourThirds; coords[3]  = ctrlBottom2; 
            coords[4]  = mirrorSpan;           coords[5]  = bottom; 
            coords[6]  = mirrorSpanTwoThirds;  coords[7]  = ctrlBottom1; 
            coords[8]  = mirrorSpanThird;      coords[9]  = ctrlBottom2; 
            coords[10] = adjDouble;            coords[11] = bottom; 
            PathOps.cubicTo(path, current, coords, 12);

            // Closing adds the right side from adjDouble at the bottom back up to spanDouble at
            // the top.
            path.close();
            path.transform(scaling);
            paths[0] = path;
        }
        
        // Text
        {
            Rect bounds = this.textRect;
            // The int casts truncate toward zero, so fractional pixel bounds are dropped.
            bounds.set(
                    (int) (textLeft * scale_x + off_x),
                    (int) (textTop * scale_y + off_y), 
                    (int) (textRight * scale_x + off_x),
                    (int) (textBottom * scale_y + off_y)
                    );
        }
    }
}
