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
		if (QOAdjustmentWidget.getIncrementButton(listener.widget).isEnabled() && QOAdjustmentWidget.getIncrementButton(listener.widget).isPressed()) {
			listener.widget.setValue(QOAdjustmentWidget.getValue(listener.widget) + QOAdjustmentWidget.getStep(listener.widget));
			final double repeatValue = QOAdjustmentWidget.getValue(listener.widget);
			QOAdjustmentWidget.getIncrementButton(listener.widget).post(new IncrementRepeatRunnable(this, repeatValue));
		} else {
			QOAdjustmentWidget.getTimer(listener.widget).cancel();
			QOAdjustmentWidget.getIncrementButton(listener.widget).post(new IncrementStopRunnable(this));
		}
	}
	
}
