package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.engine.ServiceLoginWebActivity;

/**
 * Listener for the cancel event on the service login activity.
 */
public final class ServiceLoginCancelListener implements DialogInterface.OnCancelListener {

    private ServiceLoginWebActivity activity;

    public ServiceLoginCancelListener(ServiceLoginWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Closes the activity without setting a result, unlike the dismiss listener.
        activity.finish();
    }
}
