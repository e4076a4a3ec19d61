/*
 * Base for animations built from a set behavior, handing its frame and behavior to ShapeAnimation.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.SetTimeNodeBehavior;

public abstract class AbstractSetTimeAnimation extends ShapeAnimation {
	public AbstractSetTimeAnimation(Frame frame, SetTimeNodeBehavior setNode) {
		super(frame, setNode);
	}
}
