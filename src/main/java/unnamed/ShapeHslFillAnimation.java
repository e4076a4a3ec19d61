/*
 * Animates a shape body fill color in HSL space using the shared HSL logic of its base class. stop
 * finds a missing start color from the current fill and builds a solid fill holding it, installing
 * that fill at once only when the shape format is marked dirty, then lets the base class derive
 * the end color. applyFrame recolors that fill, and apply installs it.
 */
package unnamed;

import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.GradientFill;
import org.apache.poi.xslf.model.HslColor;
import org.apache.poi.xslf.model.NoFill;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateColorBehavior;

public final class ShapeHslFillAnimation
extends AbstractHslFillAnimation {
    private SolidFill fillColor;

    public ShapeHslFillAnimation(Frame frame, AnimateColorBehavior animateColorBehavior) {
        super(frame, animateColorBehavior);
        // Marks the animation as paragraph-based, yet applyParagraph refuses to run, so callers
        // must use apply instead.
        this.byParagraph = true;
    }

    @Override
    public final void applyFrame(float f, float f2, float f3, long l) {
        HslColor hslColor = this.colorAt(f);
        this.fillColor.setColor(hslColor);
    }

    @Override
    public final void applyParagraph(int paragraphId) {
        throw new IllegalStateException("Effect Animation Fill could not be applied to paragraph");
    }

    @Override
    public final void apply() {
        ShapeFormat shapeFormat = this.frame.getDrawItem();
        Fill fill = shapeFormat.getFill();
        // Replaces the fill only when the shape already has a visible fill or is marked dirty, so
        // a shape with no fill stays unfilled.
        if (!(fill instanceof NoFill) && fill != null || shapeFormat.dirty) {
            shapeFormat.setSolidFill(this.fillColor);
        }
    }

    @Override
    public final void stop() {
        if (this.startColor == null) {
            Fill fill = this.frame.getDrawItem().getFill();
            if (fill instanceof SolidFill) {
                this.startColor = AnimationUtils2.toHslColor(((SolidFill)fill).getColor(), this.frame);
            } else if (fill != null && fill instanceof GradientFill) {
                // For a gradient fill the first stop is used as the start color.
                this.startColor = AnimationUtils2.toHslColor(((GradientFill)fill).getStop(0).getColor(), this.frame);
            } else {
                // With no fill or another fill type, the start falls back to hue 0, saturation 0,
                // luminance 100.
                this.startColor = new HslColor();
                this.startColor.setHue(Integer.valueOf(0));
                this.startColor.setSat(Integer.valueOf(0));
                this.startColor.setLum(Integer.valueOf(100));
            }
        }
        this.fillColor = new SolidFill(this.startColor);
        ShapeFormat shapeFormat = this.frame.getDrawItem();
        if (shapeFormat.dirty) {
            this.frame.getDrawItem().setSolidFill(this.fillColor);
        }
        // The start color must be set before this call, because the base class derives the end
        // color from it.
        super.stop();
    }
}
