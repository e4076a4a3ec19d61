/*
 * Collects the outcome of each file transfer started by the pick activity and, once every file has
 * arrived, returns their URIs to the caller. Each success appends one target URI to the shared
 * list, and the result intent is built only when the list size equals the number of picked files.
 * Any error closes the progress dialog and sets a canceled result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lormelio.mx.PickActivity;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

public final class PickResultCallback implements AsyncCallback {

    private PickActivity activity;

    /**
     * Shared list of target URI strings; its size is compared with the file count, so it has to
     * start empty.
     */
    private ArrayList uris;

    private ProgressBarDialog progressDialog;

    public PickResultCallback(PickActivity activity, ArrayList uris, ProgressBarDialog progressDialog) {
        this.activity = activity;

        this.uris = uris;

        this.progressDialog = progressDialog;
    }

    @Override
    public final void onError(Exception e) {
        progressDialog.dismiss();
        activity.setResult(Activity.RESULT_CANCELED);
        if (e instanceof CancellationException) {
            activity.finish();
        } else {
            AppLog.logFailure(PickActivity.getTag(), "Error opening file", e);
            PickActivity.showOpenError(activity, e);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        FileTransferRequest request = (FileTransferRequest) result;

        Uri uri = request.target.getUri();
        uris.add(uri.toString());

        // For example, with three picked files the first two successes only append, and the third
        // makes the sizes equal and finishes.
        if (PickActivity.getFiles(activity).length == uris.size()) {
            Intent resultIntent = new Intent();

            resultIntent.putExtra("output", (String[]) uris.toArray(new String[uris.size()]));
            // Data and type come from the last completed request only.
            resultIntent.setDataAndType(uri, request.target.getMimeType().toLowerCase());
            resultIntent.putExtra("com.lormelio.mx.saveToUri", request.targetUri);

            if (request.newName != null) {
                resultIntent.putExtra("com.lormelio.mx.saveToFolderName", request.newName);
            }

            progressDialog.dismiss();
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        }
    }

}
