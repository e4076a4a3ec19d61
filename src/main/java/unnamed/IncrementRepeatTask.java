/*
 * Timer task that, on each tick, adds one step to the widget value while the increment button is
 * enabled and pressed, then posts an IncrementRepeatRunnable with the result. When either check
 * fails, it cancels the shared repeat timer and posts an IncrementStopRunnable.
 */
package unnamed;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;

import java.util.TimerTask;

/**
 * Task {@link IncrementLongClickListener IncrementLongClickListener} uses to handle the repeat value increments when the
 * button is held down.
 */
final class IncrementRepeatTask extends TimerTask {
	
	final IncrementLongClickListener listener;
	
	IncrementRepeatTask(IncrementLongClickListener listener_) {
		this.listener = listener_;
	}

	@Override
	public void run() {
		if (QOAdjustmentWidget.incrementButton(listener.widget).isEnabled() && QOAdjustmentWidget.incrementButton(listener.widget).isPressed()) {
			listener.widget.setValue(QOAdjustmentWidget.currentValue(listener.widget) + QOAdjustmentWidget.step(listener.widget));
			final double repeatValue = QOAdjustmentWidget.currentValue(listener.widget);
			QOAdjustmentWidget.incrementButton(listener.widget).post(new IncrementRepeatRunnable(this, repeatValue));
		} else {
			// The timer stops only when the button is released or disabled.
			QOAdjustmentWidget.repeatTimer(listener.widget).cancel();
			QOAdjustmentWidget.incrementButton(listener.widget).post(new IncrementStopRunnable(this));
		}
	}
	
}
