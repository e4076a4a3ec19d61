/*
 * Closes the service login activity when its dialog is dismissed, and reports the outcome as
 * cancelled.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.lormelio.mx.engine.ServiceLoginWebActivity;

/**
 * Listener that handles dismiss events on the Service
 * Login activity.
 */
public final class ServiceLoginDismissListener implements DialogInterface.OnDismissListener {

    private ServiceLoginWebActivity activity;

    public ServiceLoginDismissListener(ServiceLoginWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The result is set before finish() so that it reaches the caller; every dismissal reports
        // RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
