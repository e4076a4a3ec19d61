/*
 * Runnable posted by each repeat step. It forwards onDecrement to the change listener only when
 * one is set and the widget value still equals that step's captured value, so steps overtaken by
 * later ones are dropped.
 */
package unnamed;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;

/**
 * Runnable that {@link DecrementRepeatTask DecrementRepeatTask} uses to update the {@link QOAdjustmentWidget QOAdjustmentWidget}
 * on its main thread, while continuing to repeat decrementing.
 *
 */
final class DecrementRepeatRunnable implements Runnable {
	
	private DecrementRepeatTask task;
	
	private double value;
	
	DecrementRepeatRunnable (DecrementRepeatTask task_, double value_) {
		this.task = task_;
		this.value = value_;
	}

	@Override
	public void run() {
		if (QOAdjustmentWidget.changeListener(task.listener.widget) != null && value == QOAdjustmentWidget.currentValue(task.listener.widget)) {
			QOAdjustmentWidget.changeListener(task.listener.widget).onDecrement(QOAdjustmentWidget.currentValue(task.listener.widget));
		}
	}

}
