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
		if (value == QOAdjustmentWidget.getValue(widget)) {
			final String displayText;
			if (QOAdjustmentWidget.getFormat(widget) != null) {
				displayText = String.format( QOAdjustmentWidget.getFormat(widget), QOAdjustmentWidget.getValue(widget));
			} else {
				displayText = QOAdjustmentWidget.getValue(widget) + "";
			}
			QOAdjustmentWidget.getValueTextView(widget).setText(displayText);
		}
	}

}
