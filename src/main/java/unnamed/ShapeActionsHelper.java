/*
 * Holds a frame, its slide and Quickpoint, and applies a shape action by asking the shared actions
 * factory to change the shape's color.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.actions.QPActionsFactory;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;

public final class ShapeActionsHelper
{
	private Frame frame;
	private SlideItem slide;
	private Quickpoint quickpoint;
	private FrameStyleUndoable frameMapper;


	public ShapeActionsHelper(Quickpoint quickpoint, Frame frame, SlideItem slide)
	{
		this.quickpoint = quickpoint;
		this.frame = frame;
		this.slide = slide;
		this.frameMapper = new FrameStyleUndoable(frame, slide);
	}

	public final void applyShapeAction(int action)
	{
		QPActionsFactory factory = QPActionsFactory.getInstance();
		// The frame must be an AbstractShape. Its shape id and the slide's index identify the
		// target, and action is passed on as the color argument.
		factory.changeShapeColor(this.slide.index, ((AbstractShape) this.frame).getShapeId(), action);

	}

}
