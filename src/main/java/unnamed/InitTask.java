/*
 * Runs Quickpoint's initResources and then finishInit, in that order, as a single Runnable.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

public final class InitTask implements Runnable
{
	private Quickpoint quickpoint;

	public InitTask(Quickpoint quickpoint)
	{
		this.quickpoint = quickpoint;
	}

	@Override
	public final void run()
	{
		this.quickpoint.initResources();
		this.quickpoint.finishInit();
	}
}
