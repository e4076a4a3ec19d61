/*
 * Runnable posted when increment repeating ends; it calls onRepeatStop on the change listener if
 * one is set, closing the repeat opened by IncrementLongClickListener.
 */
package unnamed;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;

/**
 * Runnable that {@link IncrementRepeatTask IncrementRepeatTask} uses to update the {@link QOAdjustmentWidget QOAdjustmentWidget}
 * on its main thread, when the incrementing repeat stops occurring.
 *
 */
final class IncrementStopRunnable implements Runnable {

	private IncrementRepeatTask task;

	IncrementStopRunnable(IncrementRepeatTask task_) {
		this.task = task_;
	}

	@Override
	public void run() {
		if (QOAdjustmentWidget.changeListener(task.listener.widget) != null) {
			QOAdjustmentWidget.changeListener(task.listener.widget).onRepeatStop();
		}
	}
}
