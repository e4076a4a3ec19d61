package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class FrameShape extends TrigShapeGeometry {

    /**
     * The same builder instance produces every path, in every call to computePaths.
     */
    private PathBuilder pathBuilder = new PathBuilder();
    
    @Override
    public final int getAdjustmentCount() {
        return 4;
    }

    /**
     * The values are fractions of the rect size in 1/100000 units. 112500 places offsetBottom
     * beyond the bottom edge, and the negative defaults fall left of the rect.
     */
    @Override
    protected final int getDefaultAdjust(int idx) {
        switch (idx) {
            case 0:
                return 18750;
            case 1:
                return -8333;
            case 2:
                return 112500;
            case 3:
                return -38333;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(idx));
        }
    }
    
    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        
        int min = Math.min(width, height);
        
        float offsetTopRatio = adjustments[0];
        float offsetLeftRatio = adjustments[1];
        float offsetBottomRatio = adjustments[2];
        float offsetRightRatio = adjustments[3];
        
        // For a 1000x1000 rect, the defaults give offsetTop 187.5, offsetLeft -83.33, offsetBottom
        // 1125 and offsetRight -383.33.
        float offsetTop = offsetTopRatio * height / 100000f;
        float offsetLeft = offsetLeftRatio * width / 100000f;
        float offsetBottom = offsetBottomRatio * height / 100000f;
        float offsetRight = offsetRightRatio * width / 100000f;
        
        textRect.set(0, 0, width, height);
        textRect.offset(rect.left, rect.top);
        
        pathBuilder.moveTo(0.0f, 0.0f);
        pathBuilder.lineTo(width, 0.0f);
        pathBuilder.lineTo(width, height);
        pathBuilder.lineTo(0.0f, height);
        pathBuilder.close();
        
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = true;
        // The outline uses mode 0, and the two inner paths below use -1.
        pathModes[0] = 0;
        
        pathBuilder.moveTo(offsetLeft, 0.0f);
        pathBuilder.close();
        pathBuilder.lineTo(offsetLeft, height);
        path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[1] = path;
        stroked[1] = true;
        pathModes[1] = -1;
        
        // The segment runs from (offsetLeft, offsetTop) to (offsetRight, offsetBottom). With the
        // defaults, both ends lie outside the rect.
        pathBuilder.moveTo(offsetLeft, offsetTop);
        pathBuilder.lineTo(offsetRight, offsetBottom);
        path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[2] = path;
        stroked[2] = true;
        pathModes[2] = -1;
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    public final int getPathCount() {
        return 3;
    }
}
