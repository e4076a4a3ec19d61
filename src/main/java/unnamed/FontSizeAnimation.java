/*
 * Animates the font size of text runs from a start size to an end size. The constructor parses the
 * from, to and by values and reads the base size of the first run. stop then fills in the start
 * size and picks the end size, and it must run before applyToRun, which interpolates linearly
 * between them.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.animation.Animate;

public final class FontSizeAnimation
extends ParagraphAnimation {
    private Float startValue;
    private Float endValue;
    /**
     * Holds the parsed to value, which stop multiplies by the base size rather than using
     * directly.
     */
    private Float factor;
    private Float delta;
    private Float baseSize;

    public FontSizeAnimation(AbstractShape abstractShape, Animate animate) {
        super(abstractShape, animate);
        if (animate.getFrom() != null) {
            this.startValue = Float.valueOf(animate.getFrom());
        }
        if (animate.getTo() != null) {
            this.factor = Float.valueOf(animate.getTo());
        }
        if (animate.getBy() != null) {
            this.delta = Float.valueOf(animate.getBy());
        }
        // Read at construction, so a to factor scales the size as it was then, not the size at
        // stop time.
        this.baseSize = this.readBaseSize();
    }

    private float readBaseSize() {
        // Uses the first paragraph of the shape when no paragraph ids are set, otherwise the
        // paragraph with the first listed id.
        Paragraph paragraph = this.paragraphIds == null ? (Paragraph)((AbstractShape)this.frame).getParagraphs().get(0) : ((AbstractShape)this.frame).getTextBody().getParagraphByUid(((Integer)this.paragraphIds.get(0)).intValue());
        // Reads the draw item's copy of that paragraph and returns the font size of its first run.
        return ((CharacterRun)((AbstractShape)this.frame).getShapeDrawItem().getParagraph(paragraph.uid, (AbstractShape)this.frame).getRuns().get(0)).getProps().getFontSize();
    }

    @Override
    public final void applyToRun(CharacterRunProperties characterRunProperties, float f) {
        // Progress above 1 is held at 1; for example start 20, end 30 and f 0.5 give 25.
        float f2 = f > 1.0f ? 1.0f : f;
        characterRunProperties.setFontSize(Float.valueOf(this.startValue.floatValue() + (this.endValue.floatValue() - this.startValue.floatValue()) * f2));
    }

    @Override
    public final void stop() {
        super.stop();
        if (this.startValue == null) {
            // Without a from value the animation starts at the size shown now.
            this.startValue = Float.valueOf(this.readBaseSize());
        }
        if (this.factor != null) {
            // A to value wins over a by value; for example base 20 and to 1.5 give 30.
            this.endValue = Float.valueOf(this.baseSize.floatValue() * this.factor.floatValue());
            return;
        }
        if (this.delta != null) {
            // For example start 18 and by 4 give 22.
            this.endValue = Float.valueOf(this.startValue.floatValue() + this.delta.floatValue());
            return;
        }
        // With neither to nor by, the size stays at the start value.
        this.endValue = this.startValue;
    }
}
