/*
 * Runnable that writes the widget's value into its text view only while the captured value still
 * matches, so an earlier queued update cannot overwrite a newer one.
 */
package unnamed;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;

/** Shows the value in the value text if it is still the widget's current value */
public final class ValueTextUpdater implements Runnable {
	
	private QOAdjustmentWidget widget;
	
	private double value;
	
	public ValueTextUpdater(QOAdjustmentWidget widget, double value) {
		this.widget = widget;
		this.value = value;
	}

	@Override
	public void run() {
		if (value == QOAdjustmentWidget.currentValue(widget)) {
			final String displayText;
			if (QOAdjustmentWidget.valueFormat(widget) != null) {
				// With a format, String.format renders the double; without one, string
				// concatenation gives text such as 2.5 or 3.0.
				displayText = String.format( QOAdjustmentWidget.valueFormat(widget), QOAdjustmentWidget.currentValue(widget));
			} else {
				displayText = QOAdjustmentWidget.currentValue(widget) + "";
			}
			QOAdjustmentWidget.valueView(widget).setText(displayText);
		}
	}

}
