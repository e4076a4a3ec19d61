/*
 * UI-thread step of ScrollRightTask; it smooth-scrolls right by the distance that the task
 * measured.
 */
package unnamed;

final class ScrollRightRunnable implements Runnable {
	private ScrollRightTask task;
	private int distance;

	ScrollRightRunnable(ScrollRightTask scrollRightTask, int currentScroll) {
		this.task = scrollRightTask;
		this.distance = currentScroll;
	}

	@Override
	public final void run() {
		task.scrollView.smoothScrollBy(distance, 0);
	}
}
