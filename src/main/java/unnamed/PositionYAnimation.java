/*
 * Moves a frame vertically by reading the interpolated value as a fraction of the slide height and
 * writing it as a Y offset. Both an animate node and a set node, which holds one constant value,
 * can drive it. applyFrame keeps the slide height and then lets TimedAnimation compute
 * currentValue or paragraphValues, so it must be called before apply or applyParagraph.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.Animate;
import org.apache.poi.xslf.usermodel.animation.SetTimeNodeBehavior;

public final class PositionYAnimation extends TimedAnimation {

    private float slideHeight;

    public PositionYAnimation(Frame p, Animate an) {
        super(p, an);
    }

    /**
     * Set nodes give identical start and end keyframes, so the position jumps to one value and
     * holds it.
     */
    public PositionYAnimation(Frame p2, SetTimeNodeBehavior node) {
        super(p2, node);
    }

    @Override
    protected final String getAttributeName() {
        return "ppt_y";
    }

    @Override
    public final void apply() {
        // Example: 0.5 on a slide 800 units high gives an offset of 400, rounded to the nearest
        // integer.
        frame.getDrawItem().setOffsetY(
                Integer.valueOf((int) Math.round(currentValue.doubleValue() * slideHeight)),
                frame,
                frame
        );
    }

    @Override
    public final void applyFrame(float frameTime, float slideWidth, float slideHeight, long currentTime) {
        this.slideHeight = slideHeight;
        super.applyFrame(frameTime, slideWidth, slideHeight, currentTime);
    }

    @Override
    public final void applyParagraph(int id) {
        ShapeDrawItem item = ((AbstractShape)frame).getShapeDrawItem();
        // The false flag marks the shared whole-shape value, and true marks a value from the
        // per-paragraph map.
        if (paragraphIds == null) {
            item.setParagraphOffsetY(id, (int) Math.round(currentValue.doubleValue() * slideHeight), false);
        }
        else {
            item.setParagraphOffsetY(id, (int) Math.round(((Double) paragraphValues.get(id)).doubleValue() * slideHeight), true);
        }
    }
}
