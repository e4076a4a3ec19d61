/*
 * UI-thread step of ScrollLeftTask; it smooth-scrolls left by the distance, which is negated
 * because a positive x in smoothScrollBy moves right.
 */
package unnamed;

final class ScrollLeftRunnable implements Runnable {
	private ScrollLeftTask task;
	private int distance;

	ScrollLeftRunnable(ScrollLeftTask scrollLeftTask, int currentScroll) {
		this.task = scrollLeftTask;
		this.distance = currentScroll;
	}

	@Override
	public final void run() {
		task.scrollView.smoothScrollBy(-distance, 0);
	}
}
