/*
 * Updates Quickpoint's displayed slide number when run, as a Runnable that can be queued.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

public final class UpdateStateTask implements Runnable
{
	private Quickpoint quickpoint;

	public UpdateStateTask(Quickpoint quickpoint)
	{
		this.quickpoint = quickpoint;
	}

	@Override
	public final void run()
	{
		Quickpoint.updateSlideNumberOf(this.quickpoint);
	}
}
