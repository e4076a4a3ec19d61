/*
 * Applies a fixed solid color from a set behavior to a shape's outline in one step, with no
 * per-frame change.
 */
package unnamed;

import org.apache.poi.xslf.model.Color;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.SetTimeNodeBehavior;

public final class ShapeSolidFillAnimation
extends AbstractSetTimeAnimation {
    private SolidFill fill;

    public ShapeSolidFillAnimation(Frame frame, SetTimeNodeBehavior setTimeNodeBehavior) {
        super(frame, setTimeNodeBehavior);
        Color color = setTimeNodeBehavior.getTo().getColor();
        // The fill is built once from the to color's integer value, and every apply call reuses
        // it.
        this.fill = new SolidFill(color.getValue().intValue());
    }

    @Override
    public final void applyFrame(float f, float f2, float f3, long l) {
    }

    @Override
    public final void applyParagraph(int paragraphId) {
    }

    @Override
    public final void apply() {
        // The color goes to the line fill, not the body fill.
        this.frame.getDrawItem().setLineFill(this.fill);
    }
}
