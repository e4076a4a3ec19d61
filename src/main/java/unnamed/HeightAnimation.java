/*
 * Animates a frame's height by reading the value TimedAnimation interpolates as a fraction of the
 * slide height. applyFrame must run before apply or applyParagraph. It stores the slide height
 * those methods multiply by, and the base class fills currentValue or paragraphValues there.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.Animate;

public final class HeightAnimation extends TimedAnimation {

    private float slideHeight;

    public HeightAnimation(Frame p, Animate an) {
        super(p, an);
    }

    @Override
    protected final String getAttributeName() {
        // Start expression used when the node gives no explicit start value.
        return "ppt_h";
    }

    @Override
    public final void apply() {
        // Example: a value of 0.25 on a slide 600 units high gives a height of 150.
        frame.getDrawItem().setHeight(Integer.valueOf((int) Math.round(currentValue.doubleValue() * slideHeight)));
    }

    @Override
    public final void applyFrame(float frameTime, float slideWidth, float slideHeight, long currentTime) {
        this.slideHeight = slideHeight;
        super.applyFrame(frameTime, slideWidth, slideHeight, currentTime);
    }

    @Override
    public final void applyParagraph(int paragraphId) {
        ShapeDrawItem item = ((AbstractShape)frame).getShapeDrawItem();
        // Without chosen paragraphs, every paragraph gets the shape-wide value. Otherwise each
        // paragraph gets its own interpolated value, flagged true.
        if (paragraphIds == null) {
            item.setParagraphHeight(paragraphId, (int) Math.round(currentValue.doubleValue() * slideHeight), false);
        }
        else {
            item.setParagraphHeight(paragraphId, (int) Math.round(((Double) paragraphValues.get(paragraphId)).doubleValue() * slideHeight), true);
        }
    }
}
