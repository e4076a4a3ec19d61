/*
 * Zero-length end marker of a motion path: it adds no length and holds the previous point for any
 * progress, so the motion stays put there.
 */
package unnamed;

final class EndSegment extends PathSegment {

    private MotionPath path;

    EndSegment(MotionPath motion) {
        super(motion);
        path = motion;
    }

    @Override
    public final float getLength(final float prevPointX, final float prevPointY) {
        return 0;
    }

    @Override
    final float getXAt(final float prevPointX, final float progress) {
        return prevPointX;
    }

    @Override
    final float getYAt(final float prevPointY, final float progress) {
        return prevPointY;
    }
}
