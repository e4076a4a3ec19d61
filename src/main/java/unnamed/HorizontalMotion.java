package unnamed;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateMotion;

/**
 * Moves a shape horizontally along a motion path.
 */
public final class HorizontalMotion extends MotionPath {

    /** Horizontal movement is relative to starting position. */
    private float centerX;

    /** 0 follows the path's x coordinate, otherwise its y coordinate. */
    private int pathMode;

    /** Offset taken from the motion path at the current time. */
    private float offset;

    /**
     * @param frame     Slide shape affected by this animation.
     * @param animMotion Animation motion.
     */
    public HorizontalMotion(final Frame frame, final AnimateMotion animMotion, int direction) {
        super(frame, animMotion);
        // The center x is read once, when the animation is built.
        centerX = frame.getDrawItem().getBoundsCopy().centerX();
        pathMode = direction;
    }

    @Override
    public final void apply() {
        // The offset is added to that center x.
        frame.getDrawItem().setOffsetX((int) (centerX + offset), frame, frame);
    }

    @Override
    public final void applyParagraph(final int paragraphId) {
        ((AbstractShape) frame).getShapeDrawItem().setParagraphOffsetX(paragraphId, (int) (centerX + offset), paragraphIds != null);
    }

    @Override
    public final void applyFrame(float time, float totalTime, float duration, long zero) {
        offset = 0;
        // A pathMode of 0 takes x from the path; any other value takes y.
        if (pathMode == 0) {
            offset = getXAt(time);
        } else {
            offset = getYAt(time);
        }
        // The path offset is scaled by totalTime, while VerticalMotion scales by duration.
        offset *= totalTime;
    }
}
