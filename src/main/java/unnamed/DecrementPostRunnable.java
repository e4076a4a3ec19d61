package unnamed;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;

/**
 * Runnable that {@link DecrementClickListener} uses to update the {@link QOAdjustmentWidget QOAdjustmentWidget}
 * on its main thread.
 *
 */
final class DecrementPostRunnable implements Runnable {
	
	private DecrementClickListener listener;
	
	private double value;
	
	DecrementPostRunnable(DecrementClickListener listener, double value) {
		this.listener = listener;
		this.value = value;
	}

	@Override
	public void run() {
		if (QOAdjustmentWidget.getCallback(listener .widget) != null && value == QOAdjustmentWidget.getValue(listener.widget)) {
			QOAdjustmentWidget.getCallback(listener.widget).onDecrement(QOAdjustmentWidget.getValue(listener.widget));
		}
	}

}
