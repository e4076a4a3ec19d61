/*
 * Advances the animator's progress by one step and, while it is below 10000, reports its integer
 * part to the state listener.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

final class ProgressTickTask implements Runnable
{
	private ProgressAnimator owner;

	ProgressTickTask(ProgressAnimator layoutView)
	{
		this.owner = layoutView;
	}

	@Override
	public final void run()
	{
		owner.progress += owner.increment;
		int progressInt = (int) owner.progress;
		// With a step of 20, ticks 1 to 499 report 20 up to 9980, and the 500th tick reaches 10000
		// and reports nothing.
		if (owner.progress < 10000.0f)
		{
			Quickpoint quickpoint = owner.quickpoint;
			quickpoint.isEnabled();
			owner.quickpoint.getStateListener().onPageChanged(progressInt);
		}
	}
}
