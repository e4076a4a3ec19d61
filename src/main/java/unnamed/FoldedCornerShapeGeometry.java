/*
 * Draws one stroked outline from four adjustments: a band of width w2 rises from the bottom-left
 * and turns right through rounded corners. It ends in a head whose tip touches the right edge at
 * height h4. Values are clamped in dependency order, so each bound uses values already clamped.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class FoldedCornerShapeGeometry extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 4;
    }

    @Override
    protected final int getDefaultAdjust( int i ) {
        switch ( i ) {
        case 0:
        case 1:
        case 2: return 25000;
        case 3: return 43750;
        default: throw new IndexOutOfBoundsException( Integer.toString( i ) );
        }
    }

    @Override
    protected final void computePaths() {
        final int rectHeight = rect.height();
        final int rectWidth  = rect.width();
        final int dim        = Math.min( rectWidth, rectHeight );

        final float adj = adjustments[0];
        final float adj2 = adjustments[1];
        final float rawAdj3 = adjustments[2];
        final float rawAdj4 = adjustments[3];

        // adj3 is bounded first because it caps adj4 at twice itself, which keeps w2 at most 2*h4
        // and so y = h4 - w2/2 at or above 0.
        float adj3 = clamp( 0.0F, adj2, 50000.0F );
        float adj4 = clamp( 0.0F, adj, 2.0F * adj3 / 1.0F );
        float h  = clamp( 0.0F, rawAdj3, 50000.0F );

        final float w2   = adj4 * dim / 100000.0F;
        final float h4   = adj3 * dim / 100000.0F;

        final float y = 0.0F + h4 - 1.0F * w2 / 2.0F;
        final float x = rectWidth + 0 - h * dim / 100000.0F;

        // The radius cap is min(x, rectHeight - y) converted to adjustment units; a zero smaller
        // side makes this a float division by zero, not an exception.
        final float r = dim * clamp( 0.0F, rawAdj4,
            Math.min( x, rectHeight + 0 - y ) * 100000.0F / dim ) / 100000.0F;
        final float r2 = Math.max( 0.0F + r - w2, 0.0F );

        final float y4 = y + w2 - 0.0F;

        textRect.set( 0, 0, rectWidth, rectHeight );
        textRect.offset( rect.left, rect.top );

        // For 200 by 100 bounds with default adjustments: w2 = h4 = 25, y = 12.5, x = 175, r =
        // 43.75, r2 = 18.75 and y4 = 37.5. The head therefore spans rows 0 to 50 at column 175.
        pathBuilder.moveTo( 0, rectHeight );
        pathBuilder.lineTo( 0, y + r - 0.0F );

        pathBuilder.arcTo( r, r, 10800000.0F, 5400000.0F );

        pathBuilder.lineTo( x, y );
        pathBuilder.lineTo( x, 0f );
        pathBuilder.lineTo( rectWidth, h4 );
        pathBuilder.lineTo( x, y4 + y - 0.0F );
        pathBuilder.lineTo( x, y4 );
        pathBuilder.lineTo( w2 + r2 - 0.0F, y4 );

        pathBuilder.arcTo( r2, r2, 16200000.0F, -5400000.0F );

        pathBuilder.lineTo( w2, rectHeight );
        pathBuilder.close();

        Path path = pathBuilder.build();
        path.offset( rect.left, rect.top );
        paths[0] = path;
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
