/*
 * Animates the text fill color of the targeted paragraphs in RGB space. The constructor takes the
 * from, to and by values from a color behavior. stop resolves a missing start color from the text
 * as drawn, derives a missing end color, and seeds the shared fill and output color. applyToRun
 * writes the interpolated color into that one fill and assigns it to each run.
 */
package unnamed;

import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.GradientFill;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.model.SrgbColor;
import org.apache.poi.xslf.model.effect.Rgb;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.animation.AnimateColorBehavior;

public final class RgbTextFillAnimation
extends ParagraphAnimation {
    private SolidFill fill;
    private SrgbColor currentColor;
    private SrgbColor startColor;
    private SrgbColor endColor;
    private Rgb rgbEffect;
    /**
     * The direction is kept here, but interpolateSrgb is not given it.
     */
    private boolean clockwise;

    public RgbTextFillAnimation(AbstractShape abstractShape, AnimateColorBehavior animateColorBehavior) {
        super(abstractShape, animateColorBehavior);
        if (animateColorBehavior.getFrom() != null) {
            this.startColor = AnimationUtils2.toSrgbColor(animateColorBehavior.getFrom().getColor(), abstractShape);
        }
        if (animateColorBehavior.getTo() != null) {
            this.endColor = AnimationUtils2.toSrgbColor(animateColorBehavior.getTo().getColor(), abstractShape);
        }
        if (animateColorBehavior.getBy() != null) {
            this.rgbEffect = animateColorBehavior.getBy().rgbColor;
        }
        this.clockwise = animateColorBehavior.getDir() != null ? "cw".equals(animateColorBehavior.getDir()) : true;
    }

    @Override
    public final void applyToRun(CharacterRunProperties characterRunProperties, float f) {
        this.fill.setColor(AnimationUtils2.interpolateSrgb(f, this.startColor, this.endColor, this.currentColor));
        characterRunProperties.setFill(this.fill);
    }

    @Override
    public final void stop() {
        if (this.startColor == null) {
            Paragraph paragraph = this.paragraphIds == null ? (Paragraph)((AbstractShape)this.frame).getParagraphs().get(0) : ((AbstractShape)this.frame).getTextBody().getParagraphByUid(((Integer)this.paragraphIds.get(0)).intValue());
            // The start comes from the first non-blank run of the draw item's copy of the first
            // paragraph, or of the paragraph with the first listed id.
            Fill fill = AnimationUtils2.firstNonBlankRun(((AbstractShape)this.frame).getShapeDrawItem().getParagraph(paragraph.uid, (AbstractShape)this.frame).getRuns()).getProps().getFill();
            if (fill != null && fill instanceof SolidFill) {
                this.startColor = AnimationUtils2.toSrgbColor(((SolidFill)fill).getColor(), this.frame);
            } else if (fill != null && fill instanceof GradientFill) {
                GradientFill gradientFill = (GradientFill)fill;
                // For a gradient the last stop is used as the start color.
                this.startColor = AnimationUtils2.toSrgbColor(gradientFill.getStop(gradientFill.getStopCount() - 1).getColor(), this.frame);
            } else {
                this.startColor = new SrgbColor(-1);
            }
        }
        if (this.endColor == null) {
            int red = this.rgbEffect.getRed().intValue();
            int green = this.rgbEffect.getGreen().intValue();
            // The by offset is added as one packed integer, so a channel that passes 255 carries
            // into the next one; for example 0x102030 plus red 1, green 2, blue 3 gives 0x112233.
            int color = this.startColor.getValue().intValue() + (red << 16) + (green << 8) + this.rgbEffect.getBlue().intValue();
            this.endColor = new SrgbColor(color);
        }
        // The initial color is replaced by applyToRun before the fill reaches any run.
        this.fill = new SolidFill(ColorUtils.accent1Color);
        // The output color starts as a copy of the start value.
        this.currentColor = new SrgbColor(this.startColor.getValue().intValue());
        super.stop();
    }
}
