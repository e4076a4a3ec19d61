/*
 * Sets the Latin typeface of each text run of the targeted paragraphs to the value given by the
 * set behavior.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.animation.SetTimeNodeBehavior;

public final class FontFamilyAnimation
extends ParagraphAnimation {
    private final String fontFamily;

    public FontFamilyAnimation(AbstractShape abstractShape, SetTimeNodeBehavior setTimeNodeBehavior) {
        super(abstractShape, setTimeNodeBehavior);
        this.fontFamily = setTimeNodeBehavior.getTo().getValue();
    }

    @Override
    public final void applyToRun(CharacterRunProperties characterRunProperties, float f) {
        // The same font name is written at every progress value, so the change takes effect at
        // once.
        characterRunProperties.setLatinTypeface(this.fontFamily);
    }
}
