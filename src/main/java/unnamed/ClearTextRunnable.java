/*
 * Runnable that empties the widget's value text when it runs, using the widget reference it was
 * built with, so the clearing can be posted to run later.
 */
package unnamed;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;

/**
 * Runnable that clears the value text of {@link QOAdjustmentWidget QOAdjustmentWidget}.
 *
 */
public final class ClearTextRunnable implements Runnable {
	
	private QOAdjustmentWidget widget;
	
	public ClearTextRunnable (QOAdjustmentWidget widget_) {
		this.widget = widget_;
	}

	@Override
	public void run() {
		QOAdjustmentWidget.valueView(widget).setText("");
	}

}
