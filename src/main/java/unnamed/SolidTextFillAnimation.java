/*
 * Sets one fixed solid color, given by the set behavior's to color, as the fill of each targeted
 * text run.
 */
package unnamed;

import org.apache.poi.xslf.model.Color;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.animation.SetTimeNodeBehavior;

public final class SolidTextFillAnimation
extends ParagraphAnimation {
    private SolidFill fill;

    public SolidTextFillAnimation(AbstractShape abstractShape, SetTimeNodeBehavior setTimeNodeBehavior) {
        super(abstractShape, setTimeNodeBehavior);
        Color color = setTimeNodeBehavior.getTo().getColor();
        // The fill is built once from the color's integer value and shared by every run.
        this.fill = new SolidFill(color.getValue().intValue());
    }

    @Override
    public final void applyToRun(CharacterRunProperties characterRunProperties, float f) {
        // Progress is ignored, so the new color shows at once and stays the same on every frame.
        characterRunProperties.setFill(this.fill);
    }
}
