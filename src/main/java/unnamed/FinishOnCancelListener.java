/*
 * Cancel listener that finishes the stored activity whenever its dialog is cancelled, whether by
 * the back key or an explicit cancel call.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickcommon.OfficeActivity;

/**
 * CancelListener implementation that finishes the activity
 * 
 */
public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {

    private OfficeActivity activity;

    public FinishOnCancelListener(OfficeActivity param) {
        activity = param;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
