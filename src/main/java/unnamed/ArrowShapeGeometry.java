/*
 * Draws a fixed shape with no adjustments: a U-shaped band whose right arm ends in an
 * upward-pointing head. The shape sits in a centred square whose side is three quarters of the
 * smaller bounds side. All points are fractions of that square's side (size) measured from its
 * top-left corner. computePaths emits four paths in order through one builder: the bounds
 * rectangle plus the outline, the outline alone, the outline walked the other way as a stroked
 * path, and a stroked bounds rectangle. getPathCount returns four to match.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class ArrowShapeGeometry extends TrigShapeGeometry {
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

        final int centerY = rectHeight / 2;
        final int centerX = rectWidth  / 2;

        // Both products are divided as ints before conversion to float, so they truncate: for a
        // smaller side of 100, ss is 37 and size is 75.
        final float ss = dim * 3 / 8;

        final float shapeTop    = centerY + 0 - ss;
        final float shapeBottom = centerY + ss - 0.0F;
        final float shapeLeft   = centerX + 0 - ss;
        final float shapeRight  = ss + centerX - 0.0F;

        final float size = dim * 3 / 4;

        // With size 75 these are 56.25, 46.875, 28.125 and 18.75, the offsets used for the rows
        // and columns below.
        final float shapeHalf  = 3.0F * size / 4.0F;
        final float shapeHalf2 = 5.0F * size / 8.0F;
        final float shapeHalf3 = 3.0F * size / 8.0F;
        final float shapeHalf4 = 1.0F * size / 4.0F;

        final float y  = shapeTop + shapeHalf  - 0.0F;
        final float y2 = shapeTop + shapeHalf2 - 0.0F;
        final float y3 = shapeTop + shapeHalf4 - 0.0F;

        final float x  = 7.0F * size / 8.0F + shapeLeft - 0.0F;
        final float x3 = shapeHalf  + shapeLeft - 0.0F;
        final float x2 = shapeHalf2 + shapeLeft - 0.0F;
        final float x5 = shapeLeft + shapeHalf3 - 0.0F;
        final float x4 = shapeHalf4 + shapeLeft - 0.0F;

        // r, an eighth of size (9.375 for size 75), rounds the inner bend while shapeHalf3 rounds
        // the outer one; each arc turns by quarterTurn, and a negative sweep turns the other way.
        final float r  = size * 1.0F / 8.0F;
        final float quarterTurn = 5400000.0F;

        textRect.set( 0, 0, rectWidth, rectHeight );
        textRect.offset( rect.left, rect.top );

        // The first path holds the whole bounds rectangle followed by the outline as a second
        // closed figure, and is not marked as stroked.
        pathBuilder.moveTo( 0, 0 );
        pathBuilder.lineTo( rectWidth, 0 );
        pathBuilder.lineTo( rectWidth, rectHeight );
        pathBuilder.lineTo( 0, rectHeight );
        pathBuilder.close();

        // From the head's right corner the outline goes to the tip and back to the head's left
        // corner. The inner edge then runs down the right arm, round the inner bend and up the
        // left arm. The outer edge comes down, round the outer bend and up to the head.
        pathBuilder.moveTo( shapeRight, y3 );

        pathBuilder.lineTo( x3, shapeTop );
        pathBuilder.lineTo( centerX, y3 );
        pathBuilder.lineTo( x2, y3 );
        pathBuilder.lineTo( x2, y2 );

        pathBuilder.arcTo( r, r, 0, quarterTurn );

        pathBuilder.lineTo( x5, y );
        pathBuilder.arcTo( r, r, quarterTurn, quarterTurn );
        pathBuilder.lineTo( x4, y3 );
        pathBuilder.lineTo( shapeLeft, y3 );
        pathBuilder.lineTo( shapeLeft, y2 );

        pathBuilder.arcTo( shapeHalf3, shapeHalf3, quarterTurn * 2, -quarterTurn );

        pathBuilder.lineTo( centerX, shapeBottom );

        pathBuilder.arcTo( shapeHalf3, shapeHalf3, quarterTurn, -quarterTurn );

        pathBuilder.lineTo( x, y3 );
        pathBuilder.close();

        Path path = pathBuilder.build();
        path.offset( rect.left, rect.top );
        paths[0] = path;
        stroked[0] = false;
        pathModes[0] = 0;

        // The second path is the outline alone, stored with mode 3 instead of 0.
        pathBuilder.moveTo( shapeRight, y3 );

        pathBuilder.lineTo( x3, shapeTop );
        pathBuilder.lineTo( centerX, y3 );
        pathBuilder.lineTo( x2, y3 );
        pathBuilder.lineTo( x2, y2 );

        pathBuilder.arcTo( r, r, 0, quarterTurn );

        pathBuilder.lineTo( x5, y );
        pathBuilder.arcTo( r, r, quarterTurn, quarterTurn );
        pathBuilder.lineTo( x4, y3 );
        pathBuilder.lineTo( shapeLeft, y3 );
        pathBuilder.lineTo( shapeLeft, y2 );

        pathBuilder.arcTo( shapeHalf3, shapeHalf3, quarterTurn * 2, -quarterTurn );

        pathBuilder.lineTo( centerX, shapeBottom );

        pathBuilder.arcTo( shapeHalf3, shapeHalf3, quarterTurn, -quarterTurn );

        pathBuilder.lineTo( x, y3 );
        pathBuilder.close();

        path = pathBuilder.build();
        path.offset( rect.left, rect.top );
        paths[1] = path;
        stroked[1] = false;
        pathModes[1] = 3;

        // The stroked copy walks the outline from the same starting corner in the opposite order.
        pathBuilder.moveTo( shapeRight, y3 );
        pathBuilder.lineTo( x, y3 );
        pathBuilder.lineTo( x, y2 );

        pathBuilder.arcTo( shapeHalf3, shapeHalf3, 0, quarterTurn );

        pathBuilder.lineTo( x5, shapeBottom );

        pathBuilder.arcTo( shapeHalf3, shapeHalf3, quarterTurn, quarterTurn );

        pathBuilder.lineTo( shapeLeft, y3 );
        pathBuilder.lineTo( x4, y3 );
        pathBuilder.lineTo( x4, y2 );

        pathBuilder.arcTo( r, r, quarterTurn * 2, -quarterTurn );

        pathBuilder.lineTo( centerX, y );
        pathBuilder.arcTo( r, r, quarterTurn, -quarterTurn );
        pathBuilder.lineTo( x2, y3 );
        pathBuilder.lineTo( centerX, y3 );
        pathBuilder.lineTo( x3, shapeTop );
        pathBuilder.close();

        path = pathBuilder.build();
        path.offset( rect.left, rect.top );
        paths[2] = path;
        stroked[2] = true;
        pathModes[2] = -1;

        // The last path is the bounds rectangle on its own, this time marked as stroked.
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
