/*
 * Ties a dialog's lifetime to the service list activity: once the dialog closes, the activity
 * closes too and reports a canceled result.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.lormelio.mx.remote.ServiceListActivity;

public final class ServiceListDismissListener implements DialogInterface.OnDismissListener {

    private ServiceListActivity activity;

    public ServiceListDismissListener(ServiceListActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets the result to canceled and finishes the activity.
     *
     * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
     */
    public final void onDismiss(DialogInterface dialog) {
        // The result must be set before finish, since a result set afterwards does not reach the
        // calling activity.
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }

}
