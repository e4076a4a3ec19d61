package com.qo.android.quickcommon;

import android.content.DialogInterface;

/**
 * Click listener that notifies the activity and updates its state
 * 
 */
public final class ResetStateClickListener implements DialogInterface.OnClickListener {

    private OfficeActivity activity;

    public ResetStateClickListener(OfficeActivity param) {
        activity = param;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The activity is notified first; state is then set to 7.
        activity.onWindowReady();
        activity.getActivityState().state = 7;
    }
}
