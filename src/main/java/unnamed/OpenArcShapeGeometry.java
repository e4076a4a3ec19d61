/*
 * Emits one open stroked path with no adjustments, running from the bounds' top-left along the top
 * edge and down the right edge. computePaths also stores 0 and 270 in the inherited width and
 * height fields and puts anchorPoint and auxPoint at the two opposite corners; usesAnchor returns
 * true.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class OpenArcShapeGeometry extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final int getDefaultAdjust( int i ) {
        switch ( i ) {
        default: throw new IndexOutOfBoundsException( Integer.toString( i ) );
        }
    }

    @Override
    protected final void computePaths() {
        final int rectHeight = rect.height();
        final int rectWidth  = rect.width();
        final int dim        = Math.min( rectWidth, rectHeight );

        textRect.set( 0, 0, rectWidth, rectHeight );
        textRect.offset( rect.left, rect.top );

        this.width = 0.0F;
        anchorPoint.set( rect.left, rect.top );
        this.height = 270.0F;
        auxPoint.set( rect.left + rectWidth, rect.top + rectHeight );

        // No close() follows, so the path stays a two-segment corner rather than a triangle.
        pathBuilder.moveTo( 0, 0 );
        pathBuilder.lineTo( rectWidth, 0 );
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
