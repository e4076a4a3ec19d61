package unnamed;

import android.view.View;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;

import java.util.Timer;

/**
 * Listener which {@link QOAdjustmentWidget QOAdjustmentWidget} uses to start a repeat timer when the button is
 * held down.  This timer re-fires every {@code repeatInterval} milliseconds.
 */
public final class DecrementLongClickListener implements View.OnLongClickListener {
	
	final QOAdjustmentWidget widget;
	
	public DecrementLongClickListener(QOAdjustmentWidget widget) {
		this.widget = widget;
	}


	@Override
	public boolean onLongClick(View view) {
		if (QOAdjustmentWidget.getTimer(widget) != null) {
			QOAdjustmentWidget.getTimer(widget).cancel();
			QOAdjustmentWidget.getTimer(widget).purge();
		}
		if (QOAdjustmentWidget.getCallback(widget) != null) {
			QOAdjustmentWidget.getCallback(widget).onRepeatStart();
		}
		QOAdjustmentWidget.setTimer(widget, new Timer() );
		QOAdjustmentWidget.getTimer(widget).schedule(
				new DecrementRepeatTask(this), QOAdjustmentWidget.getRepeatInterval(widget), QOAdjustmentWidget.getRepeatInterval(widget));
		return true;
	}

}
