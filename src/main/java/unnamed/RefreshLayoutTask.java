/*
 * Starts Quickpoint's slideshow when run; it makes the same call as RefreshClickListener, but as a
 * Runnable.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

public final class RefreshLayoutTask implements Runnable
{
	private Quickpoint quickpoint;
	
	public RefreshLayoutTask(final Quickpoint quickpoint)
	{
		this.quickpoint = quickpoint;
	}
		
	public void run()
	{
		Quickpoint.startSlideshowOf(this.quickpoint);
	}
}
