/*
 * Handles the outcome of an asynchronous job for the share screen. Either way it first closes the
 * progress dialog. It then reports non-cancellation errors through the activity, or shows the
 * returned string in an alert whose dismissal completes the share.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.lormelio.mx.ShareFilesActivity;

import java.util.concurrent.CancellationException;

public final class AlertDialogCallback implements AsyncCallback {

    final ShareFilesActivity activity;
    private ProgressBarDialog progressDialog;
    private Activity context;

    public AlertDialogCallback(ShareFilesActivity activity, ProgressBarDialog dialog, Activity context) {
        this.activity = activity;
        this.progressDialog = dialog;
        this.context = context;
    }

    @Override
    public final void onError(Exception exception) {
        progressDialog.dismiss();
        // Cancellation only closes the progress dialog and shows no error.
        if (!(exception instanceof CancellationException)) {
            activity.showConnectionError(exception);
        }
    }

    @Override
    public final void onSuccess(Object data) {
        String alertMessage = (String) data;
        progressDialog.dismiss();
        // A null result shows no alert and leaves the activity open.
        if (alertMessage != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(alertMessage);
            alert.setOnKeyListener(BitmapUtils.getSearchKeyListener());
            // No dialog is created on a finishing activity, so the dismiss listener never runs and
            // no result is set here.
            if (!activity.isFinishing()) {
                AlertDialog tmpAlert = alert.create();
                tmpAlert.setButton(activity.getString(android.R.string.ok), new DismissClickListener5(this));
                tmpAlert.setOnDismissListener(new FinishResultDismissListener(this));

                tmpAlert.show();
            }
        }
    }

}
