/*
 * Sets the frame's draw item to a solid fill built from the set node's target color. The color is
 * read once in the constructor, while applyFrame and applyParagraph do nothing.
 */
package unnamed;

import org.apache.poi.xslf.model.Color;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.SetTimeNodeBehavior;

public final class FillColorAnimation extends AbstractSetTimeAnimation {
    private SolidFill fillColor;

    public FillColorAnimation(Frame frame, SetTimeNodeBehavior setNode) {
        super(frame, setNode);

        Color color = setNode.getTo().getColor();
        this.fillColor = new SolidFill(color.getValue().intValue());
    }

    @Override
    public final void apply() {
        this.frame.getDrawItem().setSolidFill(this.fillColor);
    }

    @Override
    public final void applyFrame(float scaleX, float scaleY, float opacity, long elapsed) {
    }

    @Override
    public final void applyParagraph(int index) {
    }
}
