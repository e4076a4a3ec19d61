/*
 * Sets the italic flag on each text run of the targeted paragraphs to a fixed value read once from
 * the set behavior.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.animation.SetTimeNodeBehavior;

public final class ItalicAnimation
extends ParagraphAnimation {
    private boolean italic = false;

    public ItalicAnimation(AbstractShape abstractShape, SetTimeNodeBehavior setTimeNodeBehavior) {
        super(abstractShape, setTimeNodeBehavior);
        // Only the exact value "italic" turns italic on; any other value writes false.
        this.italic = "italic".equals(setTimeNodeBehavior.getTo().getValue());
    }

    @Override
    public final void applyToRun(CharacterRunProperties characterRunProperties, float f) {
        // Progress is ignored, so the value is the same on every frame.
        characterRunProperties.setItalic(Boolean.valueOf(this.italic));
    }
}
