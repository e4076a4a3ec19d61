/*
 * TimerTask that, when its Timer fires it, asks OfficeActivity's static helper to finish the
 * stored activity.
 */
package unnamed;

import com.qo.android.quickcommon.OfficeActivity;

import java.util.TimerTask;

/**
 * Timer task that finishes the given OfficeActivity
 * 
 */
public final class ActivityTimerTask extends TimerTask {

    private OfficeActivity activity;

    public ActivityTimerTask(OfficeActivity param) {
        activity = param;
    }

    @Override
    public final void run() {

        OfficeActivity.finishActivity(activity);
    }

}
