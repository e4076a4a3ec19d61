/*
 * Dismiss listener that, however its dialog goes away, first calls OfficeActivity's static reset,
 * then clearPendingSave for the stored activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickcommon.OfficeActivity;

/**
 * DismissListener implementation that resets the OfficeActivity state
 * 
 */
public final class OfficeDismissListener implements DialogInterface.OnDismissListener {

    private OfficeActivity activity;

    public OfficeDismissListener(OfficeActivity param) {
        activity = param;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {

        OfficeActivity.reset();
        OfficeActivity.clearPendingSave(activity);
    }
}
