/*
 * Resets the animator's progress to zero and sets its per-tick step from the duration it was
 * given.
 */
package unnamed;

final class ProgressStartTask implements Runnable
{
	private int duration;
	private ProgressAnimator owner;

	ProgressStartTask(ProgressAnimator animator, int duration)
	{
		this.owner = animator;
		this.duration = duration;
	}

	@Override
	public final void run()
	{
		owner.progress = 0.0f;
		// Duration 500 gives 10000 / 500 = 20 per tick; 2000 gives 3500 / 2000 = 1.75. A duration
		// of zero gives an infinite step.
		owner.increment = this.duration < 1000 ? 10000.0f / this.duration : 3500.0f / this.duration;
	}
}
