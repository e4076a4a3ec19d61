/*
 * Animates a color in HSL space between a start and an end color taken from a color behavior, for
 * subclasses that paint a shape fill or line. The constructor resolves the from and to colors and
 * keeps the by offset and the direction. stop must run before colorAt: it creates the reused
 * output color and, when no to color was given, derives the end color from the start color.
 * Subclasses resolve a missing start color before calling super.stop().
 */
package unnamed;

import org.apache.poi.xslf.model.HslColor;
import org.apache.poi.xslf.model.effect.Hsl;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateColorBehavior;

public abstract class AbstractHslFillAnimation
extends ShapeAnimation {
    private HslColor currentColor;
    protected HslColor startColor;
    private HslColor endColor;
    private Hsl hslEffect;
    private boolean clockwise;

    public AbstractHslFillAnimation(Frame frame, AnimateColorBehavior animateColorBehavior) {
        super(frame, animateColorBehavior);
        if (animateColorBehavior.getFrom() != null) {
            this.startColor = AnimationUtils2.toHslColor(animateColorBehavior.getFrom().getColor(), frame);
        }
        if (animateColorBehavior.getTo() != null) {
            this.endColor = AnimationUtils2.toHslColor(animateColorBehavior.getTo().getColor(), frame);
        }
        if (animateColorBehavior.getBy() != null) {
            this.hslEffect = animateColorBehavior.getBy().hslColor;
        }
        // A missing direction counts as clockwise; any value other than "cw" counts as
        // counter-clockwise.
        this.clockwise = animateColorBehavior.getDir() != null ? "cw".equals(animateColorBehavior.getDir()) : true;
    }

    public final HslColor colorAt(float f) {
        return AnimationUtils2.interpolateHsl(f, this.clockwise, this.endColor, this.startColor, this.currentColor);
    }

    @Override
    public void stop() {
        super.stop();
        if (this.endColor == null) {
            this.endColor = new HslColor();
            // With no to color this relies on a by offset. Example: start hue 300 and a by hue of
            // 5400000 give (300 + 90) % 360 = 30; saturation and luminance add their offset
            // divided by 1000 and are not wrapped.
            this.endColor.setHue(Integer.valueOf((this.startColor.getHue().intValue() + this.hslEffect.getH().intValue() / 60000) % 360));
            this.endColor.setSat(Integer.valueOf(this.startColor.getSat().intValue() + this.hslEffect.getS().intValue() / 1000));
            this.endColor.setLum(Integer.valueOf(this.startColor.getLum().intValue() + this.hslEffect.getL().intValue() / 1000));
        }
        this.currentColor = new HslColor();
    }
}
