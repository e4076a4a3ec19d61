/*
 * Straight leg of a motion path from the previous point to an absolute end point; the path parser
 * sets the end point, converting relative input first.
 */
package unnamed;

final class LineSegment extends PathSegment {

    float endX;

    float endY;

    private MotionPath path;

    LineSegment(MotionPath motion) {
        super(motion);
        path = motion;
    }

    @Override
    public final float getLength(final float prevPointX, final float prevPointY) {
        return (float) Math.hypot(endX - prevPointX, endY - prevPointY);
    }

    @Override
    final float getXAt(final float prevPointX, final float progress) {
        // Linear interpolation; for example, from x 2 to endX 10 at progress 0.25 gives 4.
        return prevPointX + (endX - prevPointX) * progress;
    }

    @Override
    final float getYAt(final float prevPointY, final float progress) {
        return prevPointY + (endY - prevPointY) * progress;
    }
}
