/*
 * Forwards progress callbacks to the UI thread: onProgress queues a ProgressStartTask that resets
 * progress and sets the step, and each isCancelled call queues a ProgressTickTask that advances
 * progress by one step.
 */
package unnamed;

import android.content.Context;

import com.qo.android.quickpoint.Quickpoint;

public final class ProgressAnimator implements ProgressCallback
{
	final Quickpoint quickpoint;
	private Context context;
	/**
	 * progress and increment are shared with ProgressStartTask and ProgressTickTask, which write
	 * them.
	 */
	float progress;
	float increment;

	public ProgressAnimator(Quickpoint quickpoint, Context context)
	{
		this.quickpoint = quickpoint;
		this.context = context;
	}

	@Override
	public final void onProgress(int numSlides)
	{
		this.quickpoint.runOnUiThread(new ProgressStartTask(this, numSlides));
	}

	@Override
	public final boolean isCancelled()
	{
		// Always returns false; the call serves to queue one tick.
		boolean cancelled = false;
		this.quickpoint.runOnUiThread(new ProgressTickTask(this));
		return cancelled;
	}
}
