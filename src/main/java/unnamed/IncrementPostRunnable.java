/*
 * Runnable posted after a single increment click; it calls onIncrement only if a change listener
 * exists and the widget value is unchanged since the click.
 */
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
		// Example: clicks take 1 to 2, then to 3, before either runs; only the second runnable
		// matches 3 and notifies.
		if (QOAdjustmentWidget.changeListener(listener.widget) != null && value == QOAdjustmentWidget.currentValue(listener.widget)) {
			QOAdjustmentWidget.changeListener(listener.widget).onIncrement(QOAdjustmentWidget.currentValue(listener.widget));
		}
	}
}
