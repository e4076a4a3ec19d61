/*
 * Completion handler for a paste started from CreateArchiveActivity, and it always dismisses the
 * progress dialog first. On success it finishes the activity with RESULT_OK, and on a
 * CancellationException it finishes it as cancelled. When the target already exists it shows an
 * overwrite warning. Any other error is logged and then shown.
 */
package unnamed;

import android.app.Activity;

import com.lormelio.mx.CreateArchiveActivity;
import com.lormelio.mx.exceptions.FileAlreadyExistsException;

import java.util.concurrent.CancellationException;

/**
 * Callback after paste/cut executed
 */
public final class PasteCallback implements AsyncCallback {
    private CreateArchiveActivity activity;
    private ProgressBarDialog progressDialog;

    public PasteCallback(final CreateArchiveActivity activity, final ProgressBarDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }


    @Override
    public final void onError( final Exception error) {
        this.progressDialog.dismiss();
        if (error instanceof CancellationException) {
            activity.setResult(Activity.RESULT_CANCELED);
            this.activity.finish();
        }
        else if (error instanceof FileAlreadyExistsException ) {
            // The error text is looked up with an empty fallback string and passed to the
            // activity's overwrite prompt, which leaves the activity open.
            CreateArchiveActivity.showOverwriteWarning(activity,ErrorDialogs.getErrorMessage(this.activity, error, ""));
        } else {
            AppLog.logFailure(CreateArchiveActivity.getTag(), "Error pasting", error);
            CreateArchiveActivity.showError(activity,error);
        }
    }

    @Override
    public final void onSuccess( final Object result) {
        this.progressDialog.dismiss();
        activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

}
