/*
 * Moves a frame horizontally by reading the interpolated value as a fraction of the slide width
 * and writing it as an X offset. It can be built from an animate node or from a set node, which
 * holds one constant value. applyFrame stores the slide width before the base class interpolates,
 * so it must precede apply and applyParagraph.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.Animate;
import org.apache.poi.xslf.usermodel.animation.SetTimeNodeBehavior;

public final class PositionXAnimation extends TimedAnimation {

    private float slideWidth;

    public PositionXAnimation(Frame p, Animate an) {
        super(p, an);
    }

    /**
     * A set node gives the same value at time 0 and time 1, so the offset does not change during
     * playback.
     */
    public PositionXAnimation(Frame p2, SetTimeNodeBehavior node) {
        super(p2, node);
    }

    @Override
    protected final String getAttributeName() {
        return "ppt_x";
    }

    @Override
    public final void apply() {
        // Example: 0.1 on a slide 1000 units wide gives an offset of 100. The frame is passed in
        // both trailing arguments.
        frame.getDrawItem().setOffsetX(
                Integer.valueOf((int) Math.round(currentValue.doubleValue() * slideWidth)),
                frame,
                frame
        );
    }

    @Override
    public final void applyFrame(float frameTime, float slideWidth, float slideHeight, long currentTime) {
        this.slideWidth = slideWidth;
        super.applyFrame(frameTime, slideWidth, slideHeight, currentTime);
    }

    @Override
    public final void applyParagraph(int id) {
        ShapeDrawItem item = ((AbstractShape)frame).getShapeDrawItem();
        // A null paragraphIds means the whole-shape value applies. Otherwise the per-paragraph map
        // is read, and it must hold this id.
        if (paragraphIds == null) {
            item.setParagraphOffsetX(id, (int) Math.round(currentValue.doubleValue() * slideWidth), false);
        }
        else {
            item.setParagraphOffsetX(id, (int) Math.round(((Double) paragraphValues.get(id)).doubleValue() * slideWidth), true);
        }
    }
}
