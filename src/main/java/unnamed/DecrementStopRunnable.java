/*
 * Runnable posted when decrement repeating ends; it calls onRepeatStop on the change listener if
 * one is set, matching the onRepeatStart sent by DecrementLongClickListener.
 */
package unnamed;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;

/**
 * Runnable that {@link DecrementRepeatTask DecrementRepeatTask} uses to update the {@link QOAdjustmentWidget QOAdjustmentWidget}
 * on its main thread, when the decrementing repeat stops occurring.
 *
 */
final class DecrementStopRunnable implements Runnable {

	private DecrementRepeatTask task;

	DecrementStopRunnable(DecrementRepeatTask task_) {
		this.task = task_;
	}

	@Override
	public void run() {
		if (QOAdjustmentWidget.changeListener(task.listener.widget) != null) {
			QOAdjustmentWidget.changeListener(task.listener.widget).onRepeatStop();
		}
	}
}
