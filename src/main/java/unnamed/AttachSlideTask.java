/*
 * Passes the stored slide view to Quickpoint.postScrollIntoView when run.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.SlideView;

public final class AttachSlideTask implements Runnable
{
	private Quickpoint quickpoint;
	private SlideView slideView;

	public AttachSlideTask(Quickpoint quickpoint, SlideView shapeEditor)
	{
		this.quickpoint = quickpoint;
		// The shapeEditor argument is stored as the slide view that is later handed to Quickpoint.
		this.slideView = shapeEditor;
	}

	@Override
	public final void run()
	{
		Quickpoint.postScrollIntoView(this.quickpoint, this.slideView);
	}
}
