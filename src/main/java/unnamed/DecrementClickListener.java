/*
 * Click handler that lowers the widget's value by one step, reads the value back, and posts a
 * DecrementPostRunnable carrying it to the decrement button, so the change listener is told later
 * on the button's thread.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;

/**
 * Listener which {@link QOAdjustmentWidget QOAdjustmentWidget} uses to handle the value decrement when the button
 * is clicked.
 */
public final class DecrementClickListener implements View.OnClickListener {
	
	final QOAdjustmentWidget widget;
	
	public DecrementClickListener(QOAdjustmentWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onClick(View view) {
		widget.setValue(QOAdjustmentWidget.currentValue(widget) - QOAdjustmentWidget.step(widget));
		final double updatedValue = QOAdjustmentWidget.currentValue(widget);
		QOAdjustmentWidget.decrementButton(widget).post(new DecrementPostRunnable(this, updatedValue));
	}
}
