/*
 * Every outline point is a fixed fraction of a 21600-unit grid, scaled by size and offset from the
 * square's top-left, so only the bounds change the result. computePaths reuses one builder for the
 * paths in order, and getPathCount returns four to match.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * Draws a plus-shaped outline inside a centred square that is three quarters of the smaller side
 * of the bounds. It emits four paths: two copies of the outline, a stroked outline and a stroked
 * full-bounds rectangle.
 */
public final class PlusShapeGeometry extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final int getDefaultAdjust( int i ) {
        switch ( i ) {
        // With no adjustments, every index passed here is out of range and throws.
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

        // For 100 by 100 bounds: ss = 37 after integer truncation, size = 75, shapeLeft = shapeTop
        // = 13 and shapeRight = 87.
        final float ss = dim * 3 / 8;

        final float shapeTop   = centerY + 0 - ss;
        final float shapeLeft  = centerX + 0 - ss;
        final float shapeRight = centerX + ss - 0.0F;

        final float size = dim * 3 / 4;

        // Each coordinate is units * size / 21600 plus the square's left or top; for size 75, 1455
        // units give about 5.05, so x is about 18.05 with shapeLeft 13.
        final float x  = 1455.0F  * size / 21600.0F + shapeLeft - 0.0F;
        final float x2 = 1905.0F  * size / 21600.0F + shapeLeft - 0.0F;
        final float x3 = 2325.0F  * size / 21600.0F + shapeLeft - 0.0F;
        final float x5 = 16155.0F * size / 21600.0F + shapeLeft - 0.0F;
        final float x6 = 17010.0F * size / 21600.0F + shapeLeft - 0.0F;
        final float x7 = 19335.0F * size / 21600.0F + shapeLeft - 0.0F;
        final float x8 = 19725.0F * size / 21600.0F + shapeLeft - 0.0F;
        final float x9 = 20595.0F * size / 21600.0F + shapeLeft - 0.0F;

        // Rows run from 5280 to 15592 of the 21600 units, so the outline touches neither the
        // square's top nor its bottom, while x spans the full width from shapeLeft to shapeRight.
        final float y2  = 5280.0F  * size / 21600.0F + shapeTop - 0.0F;
        final float y3  = 5730.0F  * size / 21600.0F + shapeTop - 0.0F;
        final float y4  = 6630.0F  * size / 21600.0F + shapeTop - 0.0F;
        final float y5  = 7492.0F  * size / 21600.0F + shapeTop - 0.0F;
        final float y6  = 9067.0F  * size / 21600.0F + shapeTop - 0.0F;
        final float y7  = 9555.0F  * size / 21600.0F + shapeTop - 0.0F;
        final float y8  = 13342.0F * size / 21600.0F + shapeTop - 0.0F;
        final float y9  = 14580.0F * size / 21600.0F + shapeTop - 0.0F;
        final float y10 = size * 15592.0F / 21600.0F + shapeTop - 0.0F;

        textRect.set( 0, 0, rectWidth, rectHeight );
        textRect.offset( rect.left, rect.top );

        // The first path combines the bounds rectangle and the outline as two closed figures and
        // is not marked as stroked.
        pathBuilder.moveTo( 0, 0 );
        pathBuilder.lineTo( rectWidth, 0 );
        pathBuilder.lineTo( rectWidth, rectHeight );
        pathBuilder.lineTo( 0, rectHeight );
        pathBuilder.close();

        // The outline has nineteen corners, starting on the square's left edge and going down it
        // first, then across and round; close() joins the last corner back to this one.
        pathBuilder.moveTo( shapeLeft, y2 );

        pathBuilder.lineTo( shapeLeft, y7 );
        pathBuilder.lineTo( x, y7 );
        pathBuilder.lineTo( x2, y6 );
        pathBuilder.lineTo( x3, y6 );
        pathBuilder.lineTo( x3, y10 );
        pathBuilder.lineTo( x6, y10 );
        pathBuilder.lineTo( x6, y8 );
        pathBuilder.lineTo( x7, y8 );
        pathBuilder.lineTo( x9, y9 );
        pathBuilder.lineTo( shapeRight, y9 );
        pathBuilder.lineTo( shapeRight, y4 );
        pathBuilder.lineTo( x9, y4 );
        pathBuilder.lineTo( x8, y5 );
        pathBuilder.lineTo( x6, y5 );
        pathBuilder.lineTo( x6, y4 );
        pathBuilder.lineTo( x5, y3 );
        pathBuilder.lineTo( x2, y3 );
        pathBuilder.lineTo( x, y2 );
        pathBuilder.close();

        // Each path is built in local coordinates with the origin at the bounds' top-left, then
        // offset to the bounds' position.
        Path path = pathBuilder.build();
        path.offset( rect.left, rect.top );
        paths[0] = path;
        stroked[0] = false;
        pathModes[0] = 0;

        // The second path repeats the outline alone and differs from the first only in mode 3.
        pathBuilder.moveTo( shapeLeft, y2 );

        pathBuilder.lineTo( shapeLeft, y7 );
        pathBuilder.lineTo( x, y7 );
        pathBuilder.lineTo( x2, y6 );
        pathBuilder.lineTo( x3, y6 );
        pathBuilder.lineTo( x3, y10 );
        pathBuilder.lineTo( x6, y10 );
        pathBuilder.lineTo( x6, y8 );
        pathBuilder.lineTo( x7, y8 );
        pathBuilder.lineTo( x9, y9 );
        pathBuilder.lineTo( shapeRight, y9 );
        pathBuilder.lineTo( shapeRight, y4 );
        pathBuilder.lineTo( x9, y4 );
        pathBuilder.lineTo( x8, y5 );
        pathBuilder.lineTo( x6, y5 );
        pathBuilder.lineTo( x6, y4 );
        pathBuilder.lineTo( x5, y3 );
        pathBuilder.lineTo( x2, y3 );
        pathBuilder.lineTo( x, y2 );
        pathBuilder.close();

        path = pathBuilder.build();
        path.offset( rect.left, rect.top );
        paths[1] = path;
        stroked[1] = false;
        pathModes[1] = 3;

        // This is the same outline traced in the opposite direction. It is kept separate because
        // it is stored as a stroked path.
        pathBuilder.moveTo( shapeLeft, y2 );
        pathBuilder.lineTo( x, y2 );
        pathBuilder.lineTo( x2, y3 );
        pathBuilder.lineTo( x5, y3 );
        pathBuilder.lineTo( x6, y4 );
        pathBuilder.lineTo( x6, y5 );
        pathBuilder.lineTo( x8, y5 );
        pathBuilder.lineTo( x9, y4 );
        pathBuilder.lineTo( shapeRight, y4 );
        pathBuilder.lineTo( shapeRight, y9 );
        pathBuilder.lineTo( x9, y9 );
        pathBuilder.lineTo( x7, y8 );
        pathBuilder.lineTo( x6, y8 );
        pathBuilder.lineTo( x6, y10 );
        pathBuilder.lineTo( x3, y10 );
        pathBuilder.lineTo( x3, y6 );
        pathBuilder.lineTo( x2, y6 );
        pathBuilder.lineTo( x, y7 );
        pathBuilder.lineTo( shapeLeft, y7 );
        pathBuilder.close();

        path = pathBuilder.build();
        path.offset( rect.left, rect.top );
        paths[2] = path;
        stroked[2] = true;
        pathModes[2] = -1;

        // The fourth path is the bounds rectangle alone, marked as stroked.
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
