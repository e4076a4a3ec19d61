package unnamed;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;

/**
 * Runnable that {@link IncrementClickListener IncrementClickListener} uses to update the {@link QOAdjustmentWidget QOAdjustmentWidget}
 * on its main thread.
 *
 */
final class IncrementPostRunnable implements Runnable {
	
	private IncrementClickListener listener;
	
	private double value;
	
	IncrementPostRunnable(IncrementClickListener listener_, double value_) {
		this.listener = listener_;
		this.value = value_;
	}

	@Override
	public void run() {
		if (QOAdjustmentWidget.getCallback(listener.widget) != null && value == QOAdjustmentWidget.getValue(listener.widget)) {
			QOAdjustmentWidget.getCallback(listener.widget).onIncrement(QOAdjustmentWidget.getValue(listener.widget));
		}
	}
}
