package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickcommon.OfficeActivity;

/**
 * Cancel listener that makes a further cancel of the activity's dialog
 * finish the activity
 * 
 */
public final class NestedCancelListener implements DialogInterface.OnCancelListener {

    final OfficeActivity activity;

    public NestedCancelListener(OfficeActivity param) {
        activity = param;
    }

    /**
     * The first cancel only arms the dialog; a second cancel then finishes the activity.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        OfficeActivity.getOomDialog(activity).setOnCancelListener(new FinishActivityOnCancel(this));
    }
}
