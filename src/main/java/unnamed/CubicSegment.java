/*
 * Cubic Bézier leg of a motion path whose first point is the previous leg's end, passed in as
 * prevPointX/prevPointY. The path parser sets the two control points and the end point directly.
 * Coordinates are the Bernstein-weighted sum of the four points, and the length is approximated by
 * summing chord lengths between sampled points.
 */
package unnamed;

final class CubicSegment extends PathSegment {

    float ctrlX1;

    float ctrlY1;

    float ctrlX2;

    float ctrlY2;

    float endX;

    float endY;

    private MotionPath path;

    CubicSegment(MotionPath motion) {
        super(motion);
        path = motion;
    }

    /**
     * These are the four cubic Bernstein weights for progress t; they sum to 1, so t = 0 yields
     * the start point and t = 1 the end point.
     */
    private static double[] bernsteinWeights(double progress) {
        return new double[]{
            (1 - progress) * (1 - progress) * (1 - progress),  // (1 - progress)^3
            (1 - progress) * (1 - progress) * 3 * progress,    // 3*(1 - progress)^2 * progress
            (1 - progress) * 3 * progress * progress,          // 3*(1 - progress) * progress^2
            progress * progress * progress                     // progress^3
        };
    }

    private double bezierX(double pointX, double progress) {
        double[] weights = bernsteinWeights(progress);
        // weights[0] pairs with the start point given by the caller; for example, progress 0.5
        // gives weights 0.125, 0.375, 0.375 and 0.125.
        return weights[0] * pointX + weights[1] * ctrlX1 + weights[2] * ctrlX2 + weights[3] * endX;
    }

    private double bezierY(double pointY, double progress) {
        double[] weights = bernsteinWeights(progress);
        return weights[0] * pointY + weights[1] * ctrlY1 + weights[2] * ctrlY2 + weights[3] * endY;
    }

    @Override
    public final float getLength(final float prevPointX, final float prevPointY) {
        float length = 0;
        float prevInterpX = prevPointX;
        float prevInterpY = prevPointY;

        // Calculate an approximation how long this bezier curve is.
        // We do this by interpolating 100 points through the curve.
        for (float progress = 0; progress < 1f; progress += 0.01) {
            float interpX = (float) bezierX(prevPointX, progress);
            float interpY = (float) bezierY(prevPointY, progress);

            // The first sample, at progress 0, equals the start point, so it adds zero length.
            length += Math.hypot(prevInterpX - interpX, prevInterpY - interpY);

            prevInterpX = interpX;
            prevInterpY = interpY;
        }

        return length;
    }

    @Override
    final float getXAt(final float prevPointX, final float progress) {
        return (float) bezierX(prevPointX, progress);
    }

    @Override
    final float getYAt(final float prevPointY, final float progress) {
        return (float) bezierY(prevPointY, progress);
    }
}
