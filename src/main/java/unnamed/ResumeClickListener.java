/*
 * Starts the slideshow on click, closing the toolbox first if it is shown.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickpoint.Quickpoint;

public final class ResumeClickListener implements View.OnClickListener
{
	private Quickpoint quickpoint;

	private ResumeClickListener(Quickpoint quickpoint)
	{
		this.quickpoint = quickpoint;
	}

	public ResumeClickListener(Quickpoint quickpoint, byte marker)
	{
		this(quickpoint);
	}

	@Override
	public final void onClick(View headerView)
	{
		if (Quickpoint.isToolboxShown(this.quickpoint))
		{
			// Passes true to closeToolbox, while ToggleSlideClickListener passes false.
			this.quickpoint.closeToolbox(true);
		}
		// Runs whether or not the toolbox was open.
		Quickpoint.startSlideshowOf(this.quickpoint);
	}
}
