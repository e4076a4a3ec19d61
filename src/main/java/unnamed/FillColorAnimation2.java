/*
 * Animates a shape's solid fill color: stop samples the start color when none was given and
 * creates the fill, applyFrame interpolates that fill's color, and apply pushes it to the
 * ShapeFormat draw item.
 */
package unnamed;

import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.GradientFill;
import org.apache.poi.xslf.model.NoFill;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.model.SrgbColor;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateColorBehavior;

/**
 * Animates the color from one value to another.
 */
public final class FillColorAnimation2 extends AbstractColorAnimation {

	private SolidFill fillColor;
	public FillColorAnimation2(Frame frame, AnimateColorBehavior cbhvr) {
		super(frame, cbhvr);
		// byParagraph makes EffectGroup.start toggle the whole item rather than its paragraphs.
		byParagraph = true;
	}
	
	@Override
	public final void apply() {
		ShapeFormat format = (ShapeFormat) frame.getDrawItem();
		Fill fill = format.getFill();
		// A target with no fill only gets the animated fill once VisibilityAnimation.stop has set
		// dirty.
		if ((fill instanceof NoFill) || fill == null) {
			if (format.dirty) {
				format.setSolidFill(fillColor);
			}
		} else {
			format.setSolidFill(fillColor);
		}
	}
	
	@Override
	public final void applyFrame(float dot, float screenX, float scaleFactor, long time) {
		SrgbColor currentColor = AnimationUtils2.interpolateSrgb(dot, fromColor, toColor, this.currentColor);
		fillColor.setColor(currentColor);
	}

	@Override
	public final void applyParagraph(int paragraphIndex) {
		throw new IllegalStateException("Effect Animation Fill could not be applied to paragraph");
	}

	@Override
	public final void stop() {
		// Without a from value the start is the solid color, the first gradient stop, or
		// SrgbColor(-1) for any other fill.
		if(fromColor == null) {
			Fill fill = (Fill) frame.getDrawItem().getFill();
			if (fill instanceof SolidFill) {
				fromColor = AnimationUtils2.toSrgbColor(((SolidFill) fill).getColor(), frame);
			} else if (fill != null && fill instanceof GradientFill) {
				fromColor = AnimationUtils2.toSrgbColor(((GradientFill) fill).getStop(0).getColor(), frame);
			} else {
				fromColor = new SrgbColor(-1);
			}			
		}
		fillColor = new SolidFill(fromColor);
		if (((ShapeFormat) frame.getDrawItem()).dirty) {
			frame.getDrawItem().setSolidFill(fillColor);
		}
		// Called last because AbstractColorAnimation.stop builds the by target and currentColor
		// from fromColor.
		super.stop();
	}
}
