/*
 * Sets opacity to the parsed to value on the whole item or on one paragraph, with no interpolation
 * since applyFrame does nothing.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.SetTimeNodeBehavior;

public final class SetValueAnimation extends AbstractSetTimeAnimation {

	private float value;

	public SetValueAnimation(Frame frame, SetTimeNodeBehavior setNode) {
		super(frame, setNode);
		// A non-numeric to value makes parseFloat throw here.
		value = Float.parseFloat(setNode.getTo().getValue());
	}

	@Override
	public final void apply() {
		frame.getDrawItem().setOpacity(value);
	}

	@Override
	public final void applyFrame(float dot, float screenX, float scaleFactor, long time) {
	}

	@Override
	public final void applyParagraph(int paragraphIndex) {
		((AbstractShape) frame).getShapeDrawItem().setParagraphOpacity(paragraphIndex, value, paragraphIds != null);
	}
}
