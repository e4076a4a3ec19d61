/*
 * Builds one path for line and connector shapes from the shape's rectangle and its first adjust
 * value, choosing an elbow, a curve or a straight segment by shape type. computePaths fills slot 0
 * of the inherited paths, stroked and pathModes arrays and gives the text box the whole rectangle.
 */
package unnamed;

import android.graphics.Path;

/**
 * The geometry of a .ppt line or connector (type 20, and 32 to 40: straight, bent with one to
 * three elbows, curved): an unfilled path from the top left to the bottom right corner, bent or
 * curved at the first adjust value (x, in 21600ths of the width; the middle by default).
 */
public final class LineGuideList extends GuideList {

    private final int shapeType;

    public LineGuideList(int shapeType) {
        this.shapeType = shapeType;
    }

    @Override
    public int getAdjustmentCount() {
        return 3;
    }

    @Override
    protected int getDefaultAdjust(int index) {
        return 10800;
    }

    @Override
    protected void computePaths() {
        float w = rect.width(), h = rect.height();
        // Example: width 200 with the default 10800 gives bend 100, the horizontal middle.
        float bend = adjustments[0] * w / 21600f;
        Path p = new Path();
        p.moveTo(0, 0);
        // Types 33 to 36 go across to the bend, straight down, then across to the bottom right
        // corner.
        if (shapeType >= 33 && shapeType <= 36) {
            p.lineTo(bend, 0);
            p.lineTo(bend, h);
            p.lineTo(w, h);
        } else if (shapeType >= 37 && shapeType <= 40) {
            p.cubicTo(bend, 0, bend, h, w, h);
        } else {
            p.lineTo(w, h);
        }
        // The path is built with the rectangle's top left at 0,0 and then shifted into place.
        p.offset(rect.left, rect.top);
        paths[0] = p;
        stroked[0] = false;
        pathModes[0] = 0;
        textRect.set(rect);
    }
}
