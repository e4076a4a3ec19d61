/*
 * Refreshes Quickpoint's current slide when run, through the static refreshCurrentSlideOf.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

public final class ReloadSlidesTask implements Runnable
{
	private Quickpoint quickpoint;

	public ReloadSlidesTask(Quickpoint quickpoint)
	{
		this.quickpoint = quickpoint;
	}

	@Override
	public final void run()
	{
		Quickpoint.refreshCurrentSlideOf(quickpoint);
	}
}
