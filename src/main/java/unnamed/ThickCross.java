/*
 * Builds one closed cross outline with 32 points, with a pointed tip on each of the four arms and
 * a central body larger than the arms. The four adjustments are clamped in a dependent order so
 * that the tips, arms and body stay nested inside the box. All offsets are then mirrored around
 * the center (wd2, hd2). textRect is the central body, x2 to x3 across and y2 to y3 down, and both
 * it and the path are shifted by the rect origin.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class ThickCross extends TrigShapeGeometry {
    private PathBuilder pathBuilder;
    
    public ThickCross() {
        pathBuilder = new PathBuilder();
    }
    
    @Override
    public final int getAdjustmentCount() {
        return 4;
    }
    
    @Override
    protected final int getDefaultAdjust(int i) {
        switch (i) {
            case 0:
            case 1:
            case 2:
                return 18515;
            case 3:
                return 48123;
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
        float adj4 = adjustments[3];
        
        // a4 comes from adj2 and must be clamped first, because the others depend on it: a2 is at
        // most 2*a4, a5 at most 50000 - a4, and a3 lies between a2 and 100000 - 2*a5. With the
        // defaults this gives a4 = 18515, a2 = 18515, a5 = 18515 and a3 = 48123 (its cap is
        // 62970).
        float a4 = clamp(0.0f, adj2, 50000.0f); // yes, a4
        float a2 = clamp(0.0f, adj1, 2.0f * a4 / 1.0f);
        float a5 = clamp(0.0f, adj3, 50000.0f - a4);
        // The lower bound a2 makes the body half-sizes dx7 and dy8 at least as large as the arm
        // half-width dy7, since w and h are both at least s.
        float a3 = clamp(a2, adj4, 100000.0f - (2.0f * a5 / 1.0f));
        
        // For example, w = h = 200 with the defaults give dy1 = 37.03 for the tip half-width, dy7
        // = 18.515 for the arm half-width, dx10 = 37.03 for the tip depth and dx7 = dy8 = 48.123
        // for the body half-size.
        float dy1 = a4 * s / 100000f;
        float dy7 = a2 * s / 200000f;
        float dx10 = s * a5 / 100000f;
        float dx7 = w * a3 / 200000f;
        float dy8 = a3 * h / 200000f;
        
        float x2 = wd2 + 0 - dx7;
        float x3 = wd2 + dx7 - 0f;
        float x4 = wd2 + 0 - dy1;
        float x5 = wd2 + dy1 - 0f;
        float x6 = wd2 + 0 - dy7;
        float x7 = wd2 + dy7 - 0f;
        float x8 = 0 + w - dx10;
        float y2 = hd2 + 0 - dy8;
        float y3 = hd2 + dy8 - 0f;
        float y4 = hd2 + 0 - dy1;
        float y5 = hd2 + dy1 - 0f;
        float y6 = hd2 + 0 - dy7;
        float y7 = hd2 + dy7 - 0f;
        textRect.set((int)x2, (int)y2, (int)x3, (int)y3);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0f, hd2);
        pathBuilder.lineTo(dx10, y4);
        pathBuilder.lineTo(dx10, y6);
        pathBuilder.lineTo(x2, y6);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.lineTo(x6, y2);
        // dx10 is used as both an x offset from the left edge and a y offset from the top edge, so
        // all four tips have the same depth.
        pathBuilder.lineTo(x6, dx10);
        pathBuilder.lineTo(x4, dx10);
        pathBuilder.lineTo(wd2, 0f);
        pathBuilder.lineTo(x5, dx10);
        pathBuilder.lineTo(x7, dx10);
        pathBuilder.lineTo(x7, y2);
        pathBuilder.lineTo(x3, y2);
        pathBuilder.lineTo(x3, y6);
        pathBuilder.lineTo(x8, y6);
        pathBuilder.lineTo(x8, y4);
        pathBuilder.lineTo(w, hd2);
        pathBuilder.lineTo(x8, y5);
        pathBuilder.lineTo(x8, y7);
        pathBuilder.lineTo(x3, y7);
        pathBuilder.lineTo(x3, y3);
        pathBuilder.lineTo(x7, y3);
        // The bottom arm's shoulders sit dx10 above the bottom edge, mirroring the top arm.
        pathBuilder.lineTo(x7, h + 0 - dx10);
        pathBuilder.lineTo(x5, h + 0 - dx10);
        pathBuilder.lineTo(wd2, h);
        pathBuilder.lineTo(x4, h + 0 - dx10);
        pathBuilder.lineTo(x6, h + 0 - dx10);
        pathBuilder.lineTo(x6, y3);
        pathBuilder.lineTo(x2, y3);
        pathBuilder.lineTo(x2, y7);
        pathBuilder.lineTo(dx10, y7);
        pathBuilder.lineTo(dx10, y5);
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
