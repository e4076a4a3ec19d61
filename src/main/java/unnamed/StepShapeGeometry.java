/*
 * Draws an open stroked step line from one adjustment: along the top to column adjx, straight
 * down, then along the bottom to the right edge. adjx is the adjustment read as a fraction of
 * 100000 of the width, so the default 50000 on a 200-wide bounds gives 100.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class StepShapeGeometry extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust( int i ) {
        switch ( i ) {
        case 0: return 50000;
        default: throw new IndexOutOfBoundsException( Integer.toString( i ) );
        }
    }

    @Override
    protected final void computePaths() {
        final int rectHeight = rect.height();
        final int rectWidth  = rect.width();
        final int dim        = Math.min( rectWidth, rectHeight );

        final float adj = adjustments[0];

        final float adjx = rectWidth * adj / 100000.0F;

        // begAng is 0 only for a positive adjustment, and endAng is 0 only when adjx passes the
        // right edge; otherwise each is 180. Both go into the inherited width and height fields.
        final float begAng = adj > 0.0F ? 0.0F : 180.0F;
        final float endAng = 0.0F + adjx - rectWidth > 0.0F ? 0.0F : 180.0F;

        textRect.set( 0, 0, rectWidth, rectHeight );
        textRect.offset( rect.left, rect.top );

        width = begAng;
        anchorPoint.set( rect.left, rect.top );
        height = endAng;
        auxPoint.set( rect.left + rectWidth, rect.top + rectHeight );

        pathBuilder.moveTo( 0, 0 );
        pathBuilder.lineTo( adjx, 0 );
        pathBuilder.lineTo( adjx, rectHeight );
        pathBuilder.lineTo( rectWidth, rectHeight );

        Path path = pathBuilder.build();
        path.offset( rect.left, rect.top );
        paths[0] = path;
        stroked[0] = true;
        pathModes[0] = -1;
    }

    @Override
    protected final boolean usesAnchor() {
        return true;
    }

    @Override
    public final int getPathCount() {
        return 1;
    }
}
