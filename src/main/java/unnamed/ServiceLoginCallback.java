/*
 * Turns the outcome of a service authorization into UI: errors are shown on the UI thread through
 * ErrorNotifyRunnable, and a returned URL opens the login web activity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.lormelio.mx.remote.RepositoryServiceListActivity;

/**
 * Callback for authorizing a service.
 */
public final class ServiceLoginCallback implements AsyncCallback {

    final RepositoryServiceListActivity activity;

    public ServiceLoginCallback(RepositoryServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception exception) {
        this.activity.runOnUiThread(new ErrorNotifyRunnable(this, exception));
    }

    @Override
    public final void onSuccess(Object object) {
        // The success value must be a String URL; null opens nothing.
        String url = (String) object;
        if (url != null) {
            Intent intent = new Intent("");
            intent.setClassName(this.activity.getPackageName(), "com.lormelio.mx.engine.ServiceLoginWebActivity");
            intent.setData(Uri.parse(url));

            // The selected service's tag goes in as service_id, and request code 0 routes the
            // login result back to this activity's onActivityResult.
            intent.putExtra("service_id", RepositoryServiceListActivity.getSelectedService(this.activity).getTag());
            this.activity.startActivityForResult(intent, 0);
        }
    }
}
