package unnamed;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateMotion;

/**
 * Moves a shape vertically along a motion path.
 */
public final class VerticalMotion extends MotionPath {

    /** Vertical movement is relative to starting position. */
    private double centerY;

    /** 0 follows the path's x coordinate, otherwise its y coordinate. */
    private int pathMode;

    /** Offset taken from the motion path at the current time. */
    private double offset;

    /**
     * @param frame      Slide shape affected by this animation.
     * @param animMotion Animation motion.
     */
    public VerticalMotion(final Frame frame, final AnimateMotion animMotion, int direction) {
        super(frame, animMotion);
        // The center y is read once, when the animation is built.
        centerY = frame.getDrawItem().getBoundsCopy().centerY();
        pathMode = direction;
    }

    @Override
    public final void apply() {
        // The offset is added to that center y.
        frame.getDrawItem().setOffsetY((int) (centerY + offset), frame, frame);
    }

    @Override
    public final void applyParagraph(final int paragraphId) {
        ((AbstractShape) frame).getShapeDrawItem().setParagraphOffsetY(paragraphId, (int) (centerY + offset), paragraphIds != null);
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
        // The path offset is scaled by duration, while HorizontalMotion scales by totalTime.
        offset *= duration;
    }
}
