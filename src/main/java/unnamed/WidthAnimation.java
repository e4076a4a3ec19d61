package unnamed;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.Animate;

/**
 * Animates a frame's width by reading the interpolated value as a fraction of the slide width.
 * applyFrame must run first, since it stores the slide width used for scaling and lets
 * TimedAnimation compute currentValue or paragraphValues.
 */
public final class WidthAnimation extends TimedAnimation {

    private float slideWidth;

    public WidthAnimation(Frame p, Animate an) {
        super(p, an);
    }

    @Override
    protected final String getAttributeName() {
        // Start expression used when the node supplies no from value.
        return "ppt_w";
    }

    @Override
    public final void apply() {
        // Example: 0.3 on a slide 1000 units wide gives a width of 300.
        frame.getDrawItem().setWidth(Integer.valueOf((int) Math.round(currentValue.doubleValue() * slideWidth)));
    }

    @Override
    public final void applyFrame(float frameTime, float slideWidth, float slideHeight, long currentTime) {
        this.slideWidth = slideWidth;
        super.applyFrame(frameTime, slideWidth, slideHeight, currentTime);
    }

    @Override
    public final void applyParagraph(int paragraphId) {
        ShapeDrawItem item = ((AbstractShape)frame).getShapeDrawItem();
        // Shape-wide value when no paragraphs are chosen; otherwise that paragraph's own
        // interpolated value, flagged true.
        if (paragraphIds == null) {
            item.setParagraphWidth(paragraphId, (int) Math.round(currentValue.doubleValue() * slideWidth), false);
        }
        else {
            item.setParagraphWidth(paragraphId, (int) Math.round(((Double) paragraphValues.get(paragraphId)).doubleValue() * slideWidth), true);
        }
    }
}
