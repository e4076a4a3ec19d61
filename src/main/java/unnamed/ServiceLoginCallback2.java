/*
 * Callback for a service login request: errors are shown on the UI thread, and a non-null login
 * URL starts the login web activity for the selected service.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.lormelio.mx.remote.ShareServiceListActivity;

public final class ServiceLoginCallback2 implements AsyncCallback {

    final ShareServiceListActivity activity;

    public ServiceLoginCallback2(ShareServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception e) {
        activity.runOnUiThread(new ErrorRunnable(this, e));
    }

    @Override
    public final void onSuccess(Object data) {
        String request = (String) data;
        if (request != null) {
            Intent intent = new Intent("");
            intent.setClassName(activity.getPackageName(), "com.lormelio.mx.engine.ServiceLoginWebActivity");
            intent.setData(Uri.parse(request));

            intent.putExtra("service_id", ShareServiceListActivity.getSelectedService(activity).getTag());
            intent.putExtra("publisher", true);
            // Request code 36 identifies this login when the result returns to the activity's
            // onActivityResult.
            activity.startActivityForResult(intent, 36);
        }
    }
}
