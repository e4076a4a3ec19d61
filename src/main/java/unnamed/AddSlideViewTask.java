/*
 * Adds a slide view to Quickpoint's film layout when run, then sets up the view's tap detector and
 * then its drag detector.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.SlideView;

public final class AddSlideViewTask implements Runnable
{
	private Quickpoint quickpoint;
	private SlideView slideView;

	public AddSlideViewTask(Quickpoint quickpoint, SlideView slideView)
	{
		this.quickpoint = quickpoint;
		this.slideView = slideView;
	}

	@Override
	public final void run()
	{
		Quickpoint.getFilmLayout(this.quickpoint).addView(this.slideView);
		// The detectors are set up only after the view has been added to the film layout.
		this.slideView.initTapDetector();
		this.slideView.initDragDetector();
	}
}
