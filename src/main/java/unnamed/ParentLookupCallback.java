/*
 * Receives the result of looking up a URI's parent. Both outcomes clear the pending browse request
 * and close the progress dialog. A found parent is browsed to. A failure other than cancellation
 * is logged and shown in an error dialog, and ParentLookupDismissListener handles that dialog's
 * dismissal.
 */
package unnamed;

import android.app.ProgressDialog;
import android.net.Uri;

import com.qo.android.R;
import com.lormelio.mx.FileListActivity;

import java.util.concurrent.CancellationException;

public final class ParentLookupCallback implements AsyncCallback
{
    final FileListActivity activity;
    private ProgressDialog progressDialog;
    final Uri uri;

    public ParentLookupCallback(final FileListActivity activity, final ProgressDialog progressDialog, final Uri uri)
    {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.uri = uri;
    }

    @Override
    public final void onError(final Exception e)
    {
        FileListActivity.clearBrowseRequest(activity);
        progressDialog.dismiss();

        if (!(e instanceof CancellationException)) {
            AppLog.logFailure(FileListActivity.class.getSimpleName(), "Could not find a parent for uri=" + uri, e);
            final String message = this.activity.getString(R.string.error_could_not_find_parent);
            ErrorDialogs.showErrorDialog(this.activity, e, message, new ParentLookupDismissListener(this, e));
        }
    }

    @Override
    public final void onSuccess(final Object result)
    {
        final Uri parentUri = (Uri) result;

        FileListActivity.clearBrowseRequest(activity);
        progressDialog.dismiss();
        if (parentUri == null) {
            // A null parent is handled as an error with a null exception. Null is not a
            // CancellationException, so the error dialog is still shown.
            this.onError(null);
        } else {
            FileListActivity.browseTo(activity, parentUri);
        }
    }
}
