/*
 * Scrolls Quickpoint's slide list to the current index when run, as a Runnable that can be queued.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

public final class PostDrawTask implements Runnable
{
	private Quickpoint quickpoint;

	public PostDrawTask(Quickpoint quickpoint)
	{
		this.quickpoint = quickpoint;
	}

	@Override
	public final void run()
	{
		this.quickpoint.scrollListToCurrentIndex();
	}
}
