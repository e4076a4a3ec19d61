/*
 * Runnable posted after a single decrement click; it calls onDecrement only if a change listener
 * is set and the widget's value still equals the value captured after the click.
 */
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
		// Example: two clicks take 5 to 4, then to 3, before either runnable runs; the first sees
		// 3, not 4, and stays silent.
		if (QOAdjustmentWidget.changeListener(listener .widget) != null && value == QOAdjustmentWidget.currentValue(listener.widget)) {
			QOAdjustmentWidget.changeListener(listener.widget).onDecrement(QOAdjustmentWidget.currentValue(listener.widget));
		}
	}

}
