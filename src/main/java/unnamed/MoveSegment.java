/*
 * Move leg of a motion path: it jumps to its fixed point whatever the previous point or progress,
 * and it counts as zero length in the path total.
 */
package unnamed;

final class MoveSegment extends PathSegment {

    float pointX;

    float pointY;

    private MotionPath path;

    MoveSegment(MotionPath motion) {
        super(motion);
        path = motion;
    }

    @Override
    public final float getLength(final float prevPointX, final float prevPointY) {
        return 0;
    }

    @Override
    final float getXAt(final float prevPointX, final float progress) {
        return pointX;
    }

    @Override
    final float getYAt(final float prevPointY, final float progress) {
        return pointY;
    }
}
