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
		if (QOAdjustmentWidget.getDecrementButton(listener.widget).isEnabled() && QOAdjustmentWidget.getDecrementButton(listener.widget).isPressed()) {
			listener.widget.setValue(QOAdjustmentWidget.getValue(listener.widget) - QOAdjustmentWidget.getStep(listener.widget));
			final double repeatValue = QOAdjustmentWidget.getValue(listener.widget);
			QOAdjustmentWidget.getDecrementButton(listener.widget).post(new DecrementRepeatRunnable(this, repeatValue));
		} else {
			QOAdjustmentWidget.getTimer(listener.widget).cancel();
			QOAdjustmentWidget.getDecrementButton(listener.widget).post(new DecrementStopRunnable(this));
		}
	}
}
