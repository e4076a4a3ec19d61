/*
 * Handles the outcome of an asynchronous parent lookup for a search result. Both outcomes first
 * clear the activity's browse task and dismiss the progress dialog. A found parent uri then opens
 * in the file list screen, while failures other than cancellation are logged and shown in an error
 * dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.qo.android.R;
import com.lormelio.mx.FileListActivity;
import com.lormelio.mx.SearchResultsActivity;

import java.util.concurrent.CancellationException;

/**
 * Receives the parent uri resolved for a search result and opens it
 * in the file list.
 *
 */
public final class ParentLookupCallback3 implements AsyncCallback {
    
    private SearchResultsActivity activity;
    
    private ProgressDialog progressDialog;
    
    private Uri uri;
    
    public ParentLookupCallback3(SearchResultsActivity activity, ProgressDialog progressDialog, Uri uri) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.uri = uri;
    }
    
    @Override
    public final void onError(Exception exception) {
        SearchResultsActivity.clearBrowseTask(activity);
        progressDialog.dismiss();
        // Cancelled lookups end quietly. The null that onSuccess passes in is not a
        // CancellationException, so it is logged and reported.
        if (!(exception instanceof CancellationException)) {
        	AppLog.logFailure(SearchResultsActivity.getLogTag(), "Could not find a parent for uri=" + uri, exception);
            String s = activity.getString(R.string.error_could_not_find_parent);
            ErrorDialogs.showErrorDialog(activity, exception, s, null);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
		Uri uri;
		uri = (Uri) obj;
        SearchResultsActivity.clearBrowseTask(activity);
        progressDialog.dismiss();
        if (uri != null) {
            Intent intent = new Intent(activity.getBaseContext(), FileListActivity.class);
            intent.setData(uri);
            // This extra and request code 13 are the same ones SummaryItemClickListener uses when
            // it opens a directory.
            intent.putExtra("com.lormelio.SEARCH_RESULTS", 1);
            activity.startActivityForResult(intent, 13);
        } else {
        	onError(null);
        }
    }
}
