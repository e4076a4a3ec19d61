/*
 * Builds one closed cross outline with 24 points from three adjustments, each given in 100000ths
 * of the shorter side s. The adjustments are clamped in a fixed order: the second one first, then
 * the first and third are bounded by it, so arm widths and tip depths stay inside the box. All
 * derived positions are mirrored around the center (wd2, hd2). textRect runs from x1 to w - x1
 * across and from y4 to y5 down, and both it and the path are shifted by the rect origin.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Cross2 extends TrigShapeGeometry {
    private PathBuilder pathBuilder;
    
    public Cross2() {
        pathBuilder = new PathBuilder();
    }
    
    @Override
    public final int getAdjustmentCount() {
        return 3;
    }
    
    @Override
    protected final int getDefaultAdjust(int i) {
        switch (i) {
            case 0:
            case 1:
            case 2:
                return 22500;
        }
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }
    
    @Override
    protected final void computePaths() {
        int h = rect.height();
        int w = rect.width();
        int s = Math.min(w, h);
        int hd2 = h / 2;
        int wd2 = w / 2;
        
        float adj1 = adjustments[0];
        float adj2 = adjustments[1];
        float adj3 = adjustments[2];
        // a3 must be computed first because both other limits depend on it: a2 may be at most
        // 2*a3, and a4 at most (100000 - 2*a3) / 2. With the defaults this gives a3 = 22500, a2 =
        // 22500 (its cap is 45000) and a4 = 22500 (its cap is 27500).
        float a3 = clamp(0.0f, adj2, 50000.0f); // yes, a3
        float a2 = clamp(0.0f, adj1, 2.0f * a3 / 1.0f);
        float a4 = clamp(0.0f, adj3, (100000.0f - (2.0f * a3)) * 1.0f / 2.0f);
        // th is the distance from each edge in to the arm's shoulder. For example, s = 200 and a4
        // = 22500 give th = 45.
        float th = s * a4 / 100000f;
        float x2 = wd2 + 0 - (s * a3 / 100000f);
        float y2 = hd2 + 0 - (s * a3 / 100000f);
        float x3 = wd2 + s * a3 / 100000f - 0f;
        float y3 = hd2 + s * a3 / 100000f - 0f;
        // x4, y4, x5 and y5 lie half of s*a2/100000 from the center. For example, s = 200 and a2 =
        // 22500 give an offset of 22.5, so x4 = wd2 - 22.5.
        float x4 = wd2 + 0 - (s * a2 / 200000f);
        float y4 = hd2 + 0 - (s * a2 / 200000f);
        float x5 = wd2 + s * a2 / 200000f - 0f;
        float y5 = hd2 + s * a2 / 200000f - 0f;
        float x6 = 0 + w - s * a4 / 100000f;
        // Despite its name, x7 is a y-coordinate: h minus th, which is the line of the bottom
        // shoulders.
        float x7 = 0 + h - s * a4 / 100000f;
        // x1 scales th by a2 / (2*a3). With the defaults that ratio is 0.5, so for s = 200 we get
        // x1 = 22.5 * 45 / 45 = 22.5.
        float x1 = s * a2 / 200000f * th / (s * a3 / 100000f);
        
        textRect.set((int)x1, (int)y4, (int)(w + 0 - x1), (int)y5);
        textRect.offset(rect.left, rect.top);
        // The outline starts at the left tip and passes the top, right and bottom tips in that
        // order before it closes.
        pathBuilder.moveTo(0f, hd2);
        pathBuilder.lineTo(th, y2);
        pathBuilder.lineTo(th, y4);
        pathBuilder.lineTo(x4, y4);
        pathBuilder.lineTo(x4, th);
        pathBuilder.lineTo(x2, th);
        pathBuilder.lineTo(wd2, 0f);
        pathBuilder.lineTo(x3, th);
        pathBuilder.lineTo(x5, th);
        pathBuilder.lineTo(x5, y4);
        pathBuilder.lineTo(x6, y4);
        pathBuilder.lineTo(x6, y2);
        pathBuilder.lineTo(w, hd2);
        pathBuilder.lineTo(x6, y3);
        pathBuilder.lineTo(x6, y5);
        pathBuilder.lineTo(x5, y5);
        pathBuilder.lineTo(x5, x7);
        pathBuilder.lineTo(x3, x7);
        pathBuilder.lineTo(wd2, h);
        pathBuilder.lineTo(x2, x7);
        pathBuilder.lineTo(x4, x7);
        pathBuilder.lineTo(x4, y5);
        pathBuilder.lineTo(th, y5);
        pathBuilder.lineTo(th, y3);
        pathBuilder.close();
        Path p = pathBuilder.build();
        p.offset(rect.left, rect.top);
        paths[0] = p;
        stroked[0] = true;
        pathModes[0] = 0;
    }
    
    @Override
    protected final boolean usesAnchor() {
        return false;
    }
    
    @Override
    public final int getPathCount() {
        return 1;
    }
}
