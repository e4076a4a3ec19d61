package unnamed;

import org.apache.poi.xslf.model.SrgbColor;
import org.apache.poi.xslf.model.effect.Rgb;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateColorBehavior;

/**
 * Animates the color from one value to another.
 */
public abstract class AbstractColorAnimation extends ShapeAnimation {

	/**
	 * Any of the colors may be null until stop() fills them in from the shape.
	 */
	protected SrgbColor fromColor;
	protected SrgbColor toColor;
	protected SrgbColor currentColor;
	private Rgb byColor;

	public AbstractColorAnimation(Frame frame, AnimateColorBehavior cbhvr) {
		super(frame, cbhvr);

		/*
		 * The from, to, and by values are all optional. If they are not
		 * specified then we set them to null and 'sample' the actual values
		 * later.
		 */
		if (cbhvr.getFrom() != null) {
			fromColor = AnimationUtils2.toSrgbColor(cbhvr.getFrom().getColor(), frame);
		}
		if (cbhvr.getTo() != null) {
			toColor = AnimationUtils2.toSrgbColor(cbhvr.getTo().getColor(), frame);
		}
		if (cbhvr.getBy() != null) {
			byColor = cbhvr.getBy().rgbColor;
		}
	}

	@Override
	public void stop() {
		super.stop();
		if (toColor == null) {
			//
			// "by" is always an addition to the initial value.
			int from = fromColor.getValue().intValue();
			int r = Math.max(0, Math.min(255, ((from >> 16) & 0xFF) + byColor.getRed().intValue()));
			int g = Math.max(0, Math.min(255, ((from >> 8) & 0xFF) + byColor.getGreen().intValue()));
			int b = Math.max(0, Math.min(255, (from & 0xFF) + byColor.getBlue().intValue()));
			int red = (from & 0xFF000000) | (r << 16) | (g << 8) | b;
			toColor = new SrgbColor(red);
		}
		// currentColor is a fresh object reused by each interpolation step.
		currentColor = new SrgbColor(fromColor.getValue().intValue());
	}
}
