/*
 * Wraps Quickpoint.hideResizerToolbar in a Runnable so that the call can be queued and run later.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

public final class HideToolbarTask implements Runnable
{
	private Quickpoint quickpoint;

	public HideToolbarTask(Quickpoint quickpoint)
	{
		this.quickpoint = quickpoint;
	}

	@Override
	public final void run()
	{
		this.quickpoint.hideResizerToolbar();
	}
}
