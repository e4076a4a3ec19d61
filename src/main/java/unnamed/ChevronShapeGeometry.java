/*
 * computePaths builds four paths in order with one builder: the bounds rectangle with the outline,
 * the outline alone, the stroked outline plus its extra lines, and the stroked bounds rectangle.
 * Every point is a fraction of size measured from the centred square's top-left corner.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * Draws a fixed chevron inside a centred square of three quarters of the smaller side. The three
 * lines to its right are added to the stroked path only.
 */
public final class ChevronShapeGeometry extends TrigShapeGeometry {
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

        final int centerX = rectWidth  /  2;
        final int centerY = rectHeight /  2;

        // Integer division truncates before conversion: a smaller side of 100 gives ss 37 and size
        // 75.
        final float ss = dim * 3 / 8;

        final float shapeTop    = centerY + 0 - ss;
        final float shapeBottom = centerY + ss - 0.0F;
        final float shapeLeft   = centerX + 0 - ss;
        final float shapeRight  = centerX + ss - 0.0F;

        final float size = dim * 3 / 4;

        // x serves both as the drop to y2 and the width to x2. With size 75 the narrow left part
        // spans rows top+23.4375 to top+51.5625 and reaches column left+23.4375. The outline
        // widens to the full square height at x3, left+46.875.
        final float x  = 5.0F * size / 16.0F;

        final float y  = 1.0F * size / 8.0F + shapeTop   - 0.0F;
        final float y2 = shapeTop + x                     - 0.0F;
        final float y3 = 11.0F * size / 16.0F + shapeTop - 0.0F;
        final float y4 = size * 7.0F / 8.0F + shapeTop   - 0.0F;

        final float x2 = x + shapeLeft                    - 0.0F;
        final float x3 = 5.0F * size / 8.0F + shapeLeft - 0.0F;
        final float x4 = 3.0F * size / 4.0F + shapeLeft - 0.0F;

        textRect.set( 0, 0, rectWidth, rectHeight );
        textRect.offset( rect.left, rect.top );

        pathBuilder.moveTo( 0, 0 );
        pathBuilder.lineTo( rectWidth, 0 );
        pathBuilder.lineTo( rectWidth, rectHeight );
        pathBuilder.lineTo( 0, rectHeight );
        pathBuilder.close();

        // The outline runs down the left edge, out to x2, diagonally to the bottom at x3, up to
        // its top and diagonally back to x2.
        pathBuilder.moveTo( shapeLeft, y2 );

        pathBuilder.lineTo( shapeLeft, y3 );
        pathBuilder.lineTo( x2, y3 );
        pathBuilder.lineTo( x3, shapeBottom );
        pathBuilder.lineTo( x3, shapeTop );
        pathBuilder.lineTo( x2, y2 );
        pathBuilder.close();

        Path path = pathBuilder.build();
        path.offset( rect.left, rect.top );
        paths[0] = path;
        stroked[0] = false;
        pathModes[0] = 0;

        // The second path is the same outline alone, stored with mode 3.
        pathBuilder.moveTo( shapeLeft, y2 );

        pathBuilder.lineTo( shapeLeft, y3 );
        pathBuilder.lineTo( x2, y3 );
        pathBuilder.lineTo( x3, shapeBottom );
        pathBuilder.lineTo( x3, shapeTop );
        pathBuilder.lineTo( x2, y2 );
        pathBuilder.close();

        path = pathBuilder.build();
        path.offset( rect.left, rect.top );
        paths[1] = path;
        stroked[1] = false;
        pathModes[1] = 3;

        // The stroked copy goes round the same six corners in the reverse direction before the
        // extra lines are appended.
        pathBuilder.moveTo( shapeLeft, y2 );
        pathBuilder.lineTo( x2, y2 );
        pathBuilder.lineTo( x3, shapeTop );
        pathBuilder.lineTo( x3, shapeBottom );
        pathBuilder.lineTo( x2, y3 );
        pathBuilder.lineTo( shapeLeft, y3 );
        pathBuilder.close();

        // Each moveTo starts a separate open segment from column x4 to the right edge: the upper
        // one rises to y, the middle stays at centerY and the lower one falls to y4, so the three
        // lines fan out.
        pathBuilder.moveTo( x4, y2 );
        pathBuilder.lineTo( shapeRight, y );
        pathBuilder.moveTo( x4, centerY );
        pathBuilder.lineTo( shapeRight, centerY );
        pathBuilder.moveTo( x4, y3 );
        pathBuilder.lineTo( shapeRight, y4 );

        path = pathBuilder.build();
        path.offset( rect.left, rect.top );
        paths[2] = path;
        stroked[2] = true;
        pathModes[2] = -1;

        // The last path is the bounds rectangle on its own, marked as stroked.
        pathBuilder.moveTo( 0, 0 );
        pathBuilder.lineTo( rectWidth, 0 );
        pathBuilder.lineTo( rectWidth, rectHeight );
        pathBuilder.lineTo( 0, rectHeight );
        pathBuilder.close();

        path = pathBuilder.build();
        path.offset( rect.left, rect.top );
        paths[3] = path;
        stroked[3] = true;
        pathModes[3] = -1;
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    public final int getPathCount() {
        return 4;
    }
}
