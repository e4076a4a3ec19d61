/*
 * Resets shared OfficeActivity state each time a dialog closes, but only when the activity given
 * at construction is an OfficeActivity. Any other activity sees no effect.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.qo.android.quickcommon.OfficeActivity;

/**
 * General dismiss listener
 */
final class OfficeDismissListener2 implements DialogInterface.OnDismissListener {

    private DocumentHelper controller;
    private Activity activity;


    OfficeDismissListener2(DocumentHelper controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }


    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity instanceof OfficeActivity) {
            // reset() is called on the class itself, so the activity is used only for the type
            // check.
            OfficeActivity.reset();
        }
    }

}
