/*
 * Animates a shape outline color in HSL space using the shared HSL logic of its base class. stop
 * reads the current line fill to find a missing start color, installs a new solid line fill
 * holding it, then lets the base class derive the end color. applyFrame recolors that same fill
 * object, and apply puts it back on the draw item.
 */
package unnamed;

import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.GradientFill;
import org.apache.poi.xslf.model.HslColor;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateColorBehavior;

public final class LineHslFillAnimation
extends AbstractHslFillAnimation {
    /**
     * Created in stop and reused on every frame, so applyFrame before stop has no fill to color.
     */
    private SolidFill lineFill;

    public LineHslFillAnimation(Frame frame, AnimateColorBehavior animateColorBehavior) {
        super(frame, animateColorBehavior);
        // Marks the animation as paragraph-based, yet applyParagraph refuses to run, so callers
        // must use apply instead.
        this.byParagraph = true;
    }

    @Override
    public final void applyFrame(float f, float f2, float f3, long l) {
        HslColor hslColor = this.colorAt(f);
        this.lineFill.setColor(hslColor);
    }

    @Override
    public final void applyParagraph(int paragraphId) {
        throw new IllegalStateException("Effect Animation Line Fill could not be applied to paragraph");
    }

    @Override
    public final void apply() {
        this.frame.getDrawItem().setLineFill(this.lineFill);
    }

    @Override
    public final void stop() {
        if (this.startColor == null) {
            Fill fill = this.frame.getDrawItem().getLineFill();
            if (fill instanceof SolidFill) {
                this.startColor = AnimationUtils2.toHslColor(((SolidFill)fill).getColor(), this.frame);
            } else if (fill != null && fill instanceof GradientFill) {
                // For a gradient line the first stop is used as the start color.
                this.startColor = AnimationUtils2.toHslColor(((GradientFill)fill).getStop(0).getColor(), this.frame);
            } else {
                // With no line fill or another fill type, the start falls back to hue 0,
                // saturation 0, luminance 100.
                this.startColor = new HslColor();
                this.startColor.setHue(Integer.valueOf(0));
                this.startColor.setSat(Integer.valueOf(0));
                this.startColor.setLum(Integer.valueOf(100));
            }
        }
        this.lineFill = new SolidFill(this.startColor);
        this.frame.getDrawItem().setLineFill(this.lineFill);
        // The start color must be set before this call, because the base class derives the end
        // color from it.
        super.stop();
    }
}
