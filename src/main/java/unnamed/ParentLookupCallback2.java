/*
 * Receives the result of looking up a search result's parent folder. On both paths it first clears
 * the search screen's pending request and dismisses its progress dialog. It then opens the parent
 * in a file list or reports the failure. A null parent is handled as an error, and a cancellation
 * ends quietly.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.qo.android.R;
import com.lormelio.mx.FileListActivity;
import com.lormelio.mx.SearchActivity;

import java.util.concurrent.CancellationException;

public final class ParentLookupCallback2
    implements AsyncCallback
{

    private ProgressDialog progressDialog;
    final SearchActivity activity;
    final Uri uri;

    public ParentLookupCallback2( SearchActivity activity, ProgressDialog progressDialog, Uri uri)
    {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.uri = uri;
    }

    @Override
    public final void onError(Exception e)
    {
        SearchActivity.clearPendingRequest(this.activity);
        progressDialog.dismiss();

        // Only failures other than cancellation are logged and shown; the dialog's dismiss
        // listener may drop the URI and search again.
        if (!(e instanceof CancellationException))
        {
            AppLog.logFailure(SearchActivity.getLogTag(), "Could not find a parent for uri=" + uri, e);
            String errorString = activity.getString(R.string.error_could_not_find_parent);

            ErrorDialogs.showErrorDialog(activity, e, errorString, new ParentNotFoundListener(this, e));
        }
    }

    @Override
    public final void onSuccess(Object obj)
    {
        Uri parentUri = (Uri)obj;
        SearchActivity.clearPendingRequest(this.activity);
        progressDialog.dismiss();

        if (parentUri != null)
        {
            Intent intent = new Intent(this.activity.getBaseContext(), FileListActivity.class);
            intent.setData(parentUri);
            intent.putExtra("com.lormelio.mx.MimeTypeFilter", SearchActivity.getMimeFilter(activity));
            // Request code 2, the same code used when a folder is opened from the results list.
            this.activity.startActivityForResult(intent, 2);
        }
        else
        {
            // null is not a CancellationException, so the not-found dialog is shown with no
            // exception.
            onError(null);
        }
    }
}
