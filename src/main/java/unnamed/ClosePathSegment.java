/*
 * Straight closing leg of a motion path that runs from the previous point back to the path's start
 * point (startX, startY). It gives its length and its linearly interpolated coordinates.
 */
package unnamed;

final class ClosePathSegment extends PathSegment {

    private MotionPath path;

    ClosePathSegment(MotionPath motion) {
        super(motion);
        path = motion;
    }

    @Override
    public final float getLength(final float prevPointX, final float prevPointY) {
        // The length is the straight distance back to the start; for example, from (3, 4) to a
        // start at (0, 0) it is 5.
        return (float) Math.hypot(path.startX - prevPointX, path.startY - prevPointY);
    }

    @Override
    final float getXAt(final float prevPointX, final float progress) {
        return prevPointX + (path.startX - prevPointX) * progress;
    }

    @Override
    final float getYAt(final float prevPointY, final float progress) {
        return prevPointY + (path.startY - prevPointY) * progress;
    }
}
