/*
 * Long-press handler that starts repeated increments. It stops and purges any running repeat
 * timer, notifies onRepeatStart, and schedules an IncrementRepeatTask on a new Timer, with
 * repeatDelay used for both the initial delay and the period.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;

import java.util.Timer;

/**
 * Listener which {@link QOAdjustmentWidget QOAdjustmentWidget} uses to start a repeat timer when the button is
 * held down.  This timer re-fires every {@code repeatInterval} milliseconds.
 */
public final class IncrementLongClickListener implements View.OnLongClickListener {
	
	final QOAdjustmentWidget widget;
	
	public IncrementLongClickListener(QOAdjustmentWidget widget) {
		this.widget = widget;
	}

	@Override
	public boolean onLongClick(View view) {
		if (QOAdjustmentWidget.repeatTimer(widget) != null) {
			QOAdjustmentWidget.repeatTimer(widget).cancel();
			QOAdjustmentWidget.repeatTimer(widget).purge();
		}
		if (QOAdjustmentWidget.changeListener(widget) != null) {
			QOAdjustmentWidget.changeListener(widget).onRepeatStart();
		}
		QOAdjustmentWidget.setRepeatTimer(widget, new Timer() );
		QOAdjustmentWidget.repeatTimer(widget).schedule(
				new IncrementRepeatTask(this), QOAdjustmentWidget.repeatDelay(widget), QOAdjustmentWidget.repeatDelay(widget));
		// Returning true marks the long press as consumed, so a plain click is not also delivered.
		return true;
	}

}
