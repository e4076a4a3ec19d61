/*
 * Holds a target visibility, true only for the exact to string "true", and at stop writes it to
 * ShapeFormat.dirty, which the fill color animation checks; its apply methods draw nothing.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.SetTimeNodeBehavior;

public final class VisibilityAnimation extends ShapeAnimation {
	private boolean visible = false;
	public VisibilityAnimation(Frame frame, SetTimeNodeBehavior setNode) {
		super(frame, setNode);
		visible = "true".equals(setNode.getTo().getValue());
	}

	@Override
	public final void apply() {
	}

	@Override
	public final void applyFrame(float dot, float screenX, float scaleFactor, long time) {
	}

	@Override
	public final void applyParagraph(int paragraphIndex) {
	}

	@Override
	public final void stop() {
		((ShapeFormat) (frame.getDrawItem())).dirty = visible;
		super.stop();
	}
}
