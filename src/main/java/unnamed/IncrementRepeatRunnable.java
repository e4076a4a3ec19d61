/*
 * Runnable posted by each increment repeat step. It notifies onIncrement only when a change
 * listener is set and the widget still holds the value that step produced, so queued steps
 * superseded by later ones stay silent.
 */
package unnamed;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;

/**
 * Runnable that {@link IncrementRepeatTask IncrementRepeatTask} uses to update the {@link QOAdjustmentWidget QOAdjustmentWidget}
 * on its main thread, while continuing to repeat incrementing.
 *
 */
final class IncrementRepeatRunnable implements Runnable {
	
	private IncrementRepeatTask task;
	
	private double value;
	
	IncrementRepeatRunnable (IncrementRepeatTask task_, double value_) {
		this.task = task_;
		this.value = value_;
	}

	@Override
	public void run() {
		if (QOAdjustmentWidget.changeListener(task.listener.widget) != null && value == QOAdjustmentWidget.currentValue(task.listener.widget)) {
			QOAdjustmentWidget.changeListener(task.listener.widget).onIncrement(QOAdjustmentWidget.currentValue(task.listener.widget));
		}
	}

}
