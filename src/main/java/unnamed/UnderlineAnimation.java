/*
 * Switches underlining on or off for each text run of the targeted paragraphs, based on a value
 * read once from the set behavior.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.animation.SetTimeNodeBehavior;

public final class UnderlineAnimation
extends ParagraphAnimation {
    private boolean underline = false;

    public UnderlineAnimation(AbstractShape abstractShape, SetTimeNodeBehavior setTimeNodeBehavior) {
        super(abstractShape, setTimeNodeBehavior);
        // Only the exact string "true" enables underlining; any other value disables it.
        this.underline = "true".equals(setTimeNodeBehavior.getTo().getValue());
    }

    @Override
    public final void applyToRun(CharacterRunProperties characterRunProperties, float f) {
        // Writes "u" when underlining is on and "none" when it is off, whatever the progress.
        characterRunProperties.setUnderline(this.underline ? "u" : "none");
    }
}
