/*
 * Click handler that raises the widget's value by one step, reads the value back, and posts an
 * IncrementPostRunnable carrying it to the increment button, so the change listener is told later
 * on the button's thread.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;

/**
 * Listener which {@link QOAdjustmentWidget QOAdjustmentWidget} uses to handle the value increment when the button
 * is clicked.
 */
public final class IncrementClickListener implements View.OnClickListener {

	final QOAdjustmentWidget widget;

	public IncrementClickListener(QOAdjustmentWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onClick(View view) {
		widget.setValue(QOAdjustmentWidget.currentValue(widget) + QOAdjustmentWidget.step(widget));
		final double updatedValue = QOAdjustmentWidget.currentValue(widget);
		QOAdjustmentWidget.incrementButton(widget).post(new IncrementPostRunnable(this, updatedValue));
	}
}
