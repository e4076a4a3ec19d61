/*
 * Animates the text fill color of the targeted paragraphs through HSL space. The constructor takes
 * the from, to and by values and the direction from a color behavior. stop resolves a missing
 * start color from the text as drawn now, derives a missing end color, and creates the shared fill
 * and output color. applyToRun then writes the interpolated color into that one fill and assigns
 * it to each run it is given.
 */
package unnamed;

import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.GradientFill;
import org.apache.poi.xslf.model.HslColor;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.model.effect.Hsl;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.animation.AnimateColorBehavior;

public final class HslTextFillAnimation
extends ParagraphAnimation {
    /**
     * A single fill object shared by every run; each applyToRun call overwrites its color.
     */
    private SolidFill fill;
    private HslColor currentColor;
    private HslColor startColor;
    private HslColor endColor;
    private Hsl hslEffect;
    private boolean clockwise;

    public HslTextFillAnimation(AbstractShape abstractShape, AnimateColorBehavior animateColorBehavior) {
        super(abstractShape, animateColorBehavior);
        if (animateColorBehavior.getFrom() != null) {
            this.startColor = AnimationUtils2.toHslColor(animateColorBehavior.getFrom().getColor(), abstractShape);
        }
        if (animateColorBehavior.getTo() != null) {
            this.endColor = AnimationUtils2.toHslColor(animateColorBehavior.getTo().getColor(), abstractShape);
        }
        if (animateColorBehavior.getBy() != null) {
            this.hslEffect = animateColorBehavior.getBy().hslColor;
        }
        // A missing direction counts as clockwise; any value other than "cw" counts as
        // counter-clockwise.
        this.clockwise = animateColorBehavior.getDir() != null ? "cw".equals(animateColorBehavior.getDir()) : true;
    }

    @Override
    public final void applyToRun(CharacterRunProperties characterRunProperties, float f) {
        // Depends on stop having created the fill and the current color.
        this.fill.setColor(AnimationUtils2.interpolateHsl(f, this.clockwise, this.endColor, this.startColor, this.currentColor));
        characterRunProperties.setFill(this.fill);
    }

    @Override
    public final void stop() {
        if (this.startColor == null) {
            // Picks the first paragraph of the shape when no ids are set, otherwise the paragraph
            // with the first listed id.
            Paragraph paragraph = this.paragraphIds == null ? (Paragraph)((AbstractShape)this.frame).getParagraphs().get(0) : ((AbstractShape)this.frame).getTextBody().getParagraphByUid(((Integer)this.paragraphIds.get(0)).intValue());
            // The start color comes from the first non-blank run of the draw item's copy of that
            // paragraph.
            Fill fill = AnimationUtils2.firstNonBlankRun(((AbstractShape)this.frame).getShapeDrawItem().getParagraph(paragraph.uid, (AbstractShape)this.frame).getRuns()).getProps().getFill();
            if (fill != null && fill instanceof SolidFill) {
                this.startColor = AnimationUtils2.toHslColor(((SolidFill)fill).getColor(), this.frame);
            } else if (fill != null && fill instanceof GradientFill) {
                GradientFill gradientFill = (GradientFill)fill;
                // For a gradient the last stop is used as the start color.
                this.startColor = AnimationUtils2.toHslColor(gradientFill.getStop(gradientFill.getStopCount() - 1).getColor(), this.frame);
            } else {
                // With no fill or another fill type, the start falls back to hue 0, saturation 0,
                // luminance 100.
                this.startColor = new HslColor();
                this.startColor.setHue(Integer.valueOf(0));
                this.startColor.setSat(Integer.valueOf(0));
                this.startColor.setLum(Integer.valueOf(100));
            }
        }
        if (this.endColor == null) {
            this.endColor = new HslColor();
            // With no to color this relies on a by offset; for example hue 350 plus a by hue of
            // 1200000 gives (350 + 20) % 360 = 10, while saturation and luminance add their offset
            // divided by 1000 with no wrap.
            this.endColor.setHue(Integer.valueOf((this.startColor.getHue().intValue() + this.hslEffect.getH().intValue() / 60000) % 360));
            this.endColor.setSat(Integer.valueOf(this.startColor.getSat().intValue() + this.hslEffect.getS().intValue() / 1000));
            this.endColor.setLum(Integer.valueOf(this.startColor.getLum().intValue() + this.hslEffect.getL().intValue() / 1000));
        }
        this.fill = new SolidFill(this.startColor);
        this.currentColor = new HslColor();
        // super.stop() runs only after both colors and the fill exist.
        super.stop();
    }
}
