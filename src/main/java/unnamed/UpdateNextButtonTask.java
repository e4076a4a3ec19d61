/*
 * Enables the slideshow's next button only when a later visible slide exists.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

public final class UpdateNextButtonTask implements Runnable
{
	private Quickpoint quickpoint;

	public UpdateNextButtonTask(Quickpoint quickpoint)
	{
		this.quickpoint = quickpoint;
	}

	@Override
	public final void run()
	{
		// With 5 visible slides, indices 0 to 3 enable the button and index 4 disables it.
		Quickpoint.getSlideshowControls(this.quickpoint).setNextEnabled(
				Quickpoint.getCurrentIndex(this.quickpoint) < Quickpoint.getModel(this.quickpoint).getVisibleCount() - 1);
	}
}
