package unnamed;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.Animate;

/**
 * Animates style.rotation: the interpolated value is an angle in degrees, used as is with no slide
 * scaling. setOpacity stores it, and getCombinedOpacity adds it to the style's rotation.
 */
public final class FloatAnimation extends TimedAnimation {

    public FloatAnimation(Frame p, Animate an) {
        super(p, an);
    }

    @Override
    protected final String getAttributeName() {
        return "";
    }

    @Override
    public final void apply() {
        frame.getDrawItem().setOpacity(Float.valueOf(currentValue.floatValue()));
    }

    @Override
    public final void applyParagraph(int id) {
        ShapeDrawItem item = ((AbstractShape)frame).getShapeDrawItem();
        // Without paragraph ids, every paragraph uses the shared value and the flag is false.
        if (paragraphIds == null) {
            item.setParagraphOpacity(id, currentValue.floatValue(), false);
        }
        else {
            item.setParagraphOpacity(id, ((Double) paragraphValues.get(id)).floatValue(), true);
        }
    }
}
