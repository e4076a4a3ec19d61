/*
 * Sets the bold flag on each text run of the targeted paragraphs to a fixed value read once from
 * the set behavior.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.animation.SetTimeNodeBehavior;

public final class BoldAnimation
extends ParagraphAnimation {
    private boolean bold = false;

    public BoldAnimation(AbstractShape abstractShape, SetTimeNodeBehavior setTimeNodeBehavior) {
        super(abstractShape, setTimeNodeBehavior);
        // Only the exact value "bold" turns bold on; any other value writes false.
        this.bold = "bold".equals(setTimeNodeBehavior.getTo().getValue());
    }

    @Override
    public final void applyToRun(CharacterRunProperties characterRunProperties, float f) {
        // Progress is ignored, so the value is the same on every frame.
        characterRunProperties.setBold(Boolean.valueOf(this.bold));
    }
}
