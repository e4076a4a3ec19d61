/*
 * Runnable form of Quickpoint.refreshControls, for places that queue a refresh of the controls
 * instead of calling it directly.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

public final class RefreshStatusTask implements Runnable
{
	private Quickpoint quickpoint;

	private RefreshStatusTask(Quickpoint quickpoint)
	{
		this.quickpoint = quickpoint;
	}

	public RefreshStatusTask(Quickpoint quickpoint, byte marker)
	{
		this(quickpoint);
	}

	@Override
	public final void run()
	{
		this.quickpoint.refreshControls();
	}
}
