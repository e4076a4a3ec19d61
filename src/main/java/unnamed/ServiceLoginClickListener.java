/*
 * Lets a click complete the service login by calling finishWithShare on the activity.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.engine.ServiceLoginWebActivity;

public final class ServiceLoginClickListener implements View.OnClickListener {

    private ServiceLoginWebActivity activity;

    public ServiceLoginClickListener(ServiceLoginWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is not examined, so any view this listener is attached to has the same
        // effect.
        ServiceLoginWebActivity.finishWithShare(activity);
    }

}
