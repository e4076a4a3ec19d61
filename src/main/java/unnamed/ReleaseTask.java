/*
 * Calls Quickpoint.release when run, so the release can be queued as a Runnable.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

public final class ReleaseTask implements Runnable
{
	private Quickpoint quickpoint;

	public ReleaseTask(Quickpoint quickpoint)
	{
		this.quickpoint = quickpoint;
	}

	@Override
	public final void run()
	{
		this.quickpoint.release();
	}
}
