/*
 * Animates a shape's line color: stop samples the start color from the current line fill when none
 * was given and installs a new solid line fill, whose color applyFrame interpolates and apply
 * writes back.
 */
package unnamed;

import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.GradientFill;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.model.SrgbColor;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateColorBehavior;

/**
 * Animates the color from one value to another.
 */
public final class LineColorAnimation extends AbstractColorAnimation {

	private SolidFill lineColor;

	public LineColorAnimation(Frame frame, AnimateColorBehavior cbhvr) {	
		super(frame, cbhvr);
		// byParagraph makes EffectGroup.start toggle the whole item.
		byParagraph = true;
	}

	@Override
	public final void apply() {
		frame.getDrawItem().setLineFill(lineColor);
	}

	@Override
	public final void applyFrame(float dot, float screenX, float scaleFactor, long time) {
		SrgbColor currentColor = AnimationUtils2.interpolateSrgb(dot, fromColor, toColor, this.currentColor);
		lineColor.setColor(currentColor);
	}

	@Override
	public final void applyParagraph(int paragraphIndex) {
		throw new IllegalStateException("Effect Animation Line Fill could not be applied to paragraph");
	}

	@Override
	public final void stop() {
		// The sampled start is the solid color, the first gradient stop, or SrgbColor(-1) for
		// other line fills.
		if(fromColor == null) {
			Fill fill = (Fill) frame.getDrawItem().getLineFill();
			if (fill instanceof SolidFill) {
				fromColor = AnimationUtils2.toSrgbColor(((SolidFill) fill).getColor(), frame);
			} else if (fill != null && fill instanceof GradientFill) {
				fromColor = AnimationUtils2.toSrgbColor(((GradientFill) fill).getStop(0).getColor(), frame);
			} else {
				fromColor = new SrgbColor(-1);
			}			
		}
		lineColor = new SolidFill(fromColor);
		// Unlike the fill animation, the line fill is installed at once; super.stop runs after so
		// the by target uses fromColor.
		frame.getDrawItem().setLineFill(lineColor);
		super.stop();
	}
}
