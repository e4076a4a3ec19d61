/*
 * Timer task that, on each tick, steps the widget value down while the decrement button is enabled
 * and pressed, then posts a DecrementRepeatRunnable with the new value. Once either condition
 * fails, it cancels the shared repeat timer and posts a DecrementStopRunnable.
 */
package unnamed;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;

import java.util.TimerTask;

/**
 * Task {@link DecrementLongClickListener DecrementLongClickListener} uses to handle the repeat value decrements when the
 * button is held down.
 */
final class DecrementRepeatTask extends TimerTask {
	final DecrementLongClickListener listener;
	
	DecrementRepeatTask(DecrementLongClickListener listener_) {
		this.listener = listener_;
	}

	@Override
	public void run() {
		if (QOAdjustmentWidget.decrementButton(listener.widget).isEnabled() && QOAdjustmentWidget.decrementButton(listener.widget).isPressed()) {
			listener.widget.setValue(QOAdjustmentWidget.currentValue(listener.widget) - QOAdjustmentWidget.step(listener.widget));
			final double repeatValue = QOAdjustmentWidget.currentValue(listener.widget);
			QOAdjustmentWidget.decrementButton(listener.widget).post(new DecrementRepeatRunnable(this, repeatValue));
		} else {
			// Releasing or disabling the button is the only stop condition checked here.
			QOAdjustmentWidget.repeatTimer(listener.widget).cancel();
			QOAdjustmentWidget.decrementButton(listener.widget).post(new DecrementStopRunnable(this));
		}
	}
}
