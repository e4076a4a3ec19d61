/*
 * Builds an arc inside the bounds between a start and an end angle taken from the two adjustments.
 * computePaths clamps both angles and derives a positive sweep. It then finds the end points
 * around the centre and sizes the text box to the arc's extent. Finally it emits a closed wedge
 * and the open stroked arc from the same builder, each shifted by the bounds' left and top.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class ArcShapeGeometry extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected final int getDefaultAdjust( int i ) {
        // Index 0 is the start angle and index 1 the end angle read by computePaths; any other
        // index throws.
        switch ( i ) {
        case 0: return 16200000;
        case 1: return 0;
        default: throw new IndexOutOfBoundsException( Integer.toString( i ) );
        }
    }

    @Override
    protected final void computePaths() {
        final int rectHeight = rect.height();
        final int rectWidth  = rect.width();
        final int dim        = Math.min( rectWidth, rectHeight );

        final int centerY = rectHeight /  2;
        final int centerX = rectWidth  /  2;

        final float begAngle = adjustments[0];
        final float endAngle = adjustments[1];

        float begAng = clamp( 0.0F, begAngle, 21600000.0F );
        float endAng = clamp( 0.0F, endAngle, 21600000.0F );

        // a non-positive sweep wraps around by a full turn
        float angle = 0.0F + endAng - begAng;
        // With the defaults, start 16200000 and end 0 give a raw sweep of -16200000, which becomes
        // 5400000; equal angles give 0 and so a full turn.
        final float wrappedAngle = 21600000.0F + angle - 0.0F;
        if ( !( angle > 0.0F ) )
            angle = wrappedAngle;

        final float begSin = scaledSin( centerX, begAng );
        final float begCos = scaledCos( centerY, begAng );
        final float begX   = cosOfRatio( centerX, begCos, begSin );
        final float begY   = sinOfRatio( centerY, begCos, begSin );

        final float endSin = scaledSin( centerX, endAng );
        final float endCos = scaledCos( centerY, endAng );
        final float endX   = cosOfRatio( centerX, endCos, endSin );
        final float endY   = sinOfRatio( centerY, endCos, endSin );

        // The helper values are offsets from the centre, so adding the half width and half height
        // moves the end points into the frame whose origin is the bounds' top-left.
        final float xBeg = centerX + begX - 0.0F;
        final float yBeg = begY + centerY - 0.0F;
        final float xEnd = centerX + endX - 0.0F;
        final float yEnd = centerY + endY - 0.0F;

        final float xMax = Math.max( xBeg, xEnd );
        // An edge of the bounds becomes the box edge only when the sweep passes its axis angle (0
        // here, then 5400000, 10800000 and 16200000 below); otherwise the box stops at the outer
        // end point.
        final float boxRight = 0.0F + angle - ( 21600000.0F - begAng ) > 0.0F ? rectWidth : xMax;

        final float toBottom = 5400000.0F - begAng;
        // A start at or past the axis angle measures the distance one full turn on; for the
        // defaults toBottom is -10800000, so the distance becomes 10800000, which exceeds the
        // 5400000 sweep, and the bottom comes from yMax.
        final float sweepBottom = 0.0F + angle - ( !( toBottom > 0.0F ) ? 27000000.0F - begAng : toBottom );
        final float yMax = Math.max( yBeg, yEnd );
        final float boxBottom = sweepBottom > 0.0F ? rectHeight : yMax;

        final float toLeft = 10800000.0F - begAng;
        final float sweepLeft = 0.0F + angle - ( !( toLeft > 0.0F ) ? 32400000.0F - begAng : toLeft );
        final float xMin = Math.min( xBeg, xEnd );
        final float boxLeft = sweepLeft > 0.0F ? 0.0F : xMin;

        final float toTop = 16200000.0F - begAng;
        final float sweepTop = 0.0F + angle - ( !( toTop > 0.0F ) ? 37800000.0F - begAng : toTop );
        final float yMin = Math.min( yBeg, yEnd );
        final float boxTop = sweepTop > 0.0F ? 0.0F : yMin;

        textRect.set( (int)boxLeft, (int)boxTop, (int)boxRight, (int)boxBottom );
        textRect.offset( rect.left, rect.top );

        pathBuilder.moveTo( xBeg, yBeg );
        pathBuilder.arcTo( centerX, centerY, begAng, angle );
        // A line back to the centre closes the arc into a wedge.
        pathBuilder.lineTo( centerX, centerY );
        pathBuilder.close();

        Path path = pathBuilder.build();
        path.offset( rect.left, rect.top );
        paths[0] = path;
        stroked[0] = false;
        pathModes[0] = 0;

        // This repeat has no line to the centre and no close, so the stroked path is the bare arc.
        pathBuilder.moveTo( xBeg, yBeg );
        pathBuilder.arcTo( centerX, centerY, begAng, angle );

        path = pathBuilder.build();
        path.offset( rect.left, rect.top );
        paths[1] = path;
        stroked[1] = true;
        pathModes[1] = -1;
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    public final int getPathCount() {
        return 2;
    }
}
