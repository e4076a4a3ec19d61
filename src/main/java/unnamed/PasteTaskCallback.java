/*
 * Completes a paste into a target folder for the send-attachment screen. After the progress dialog
 * closes, the folder's files are appended to the list and sent: one file alone with its MIME type,
 * or several as a list of URIs. Cancellation ends the activity with RESULT_CANCELED; other errors
 * are logged and shown.
 */
package unnamed;

import android.app.Activity;

import com.lormelio.mx.SendAttachmentActivity;
import com.lormelio.mx.engine.MxFile;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

public final class PasteTaskCallback implements AsyncCallback {

    private ProgressBarDialog progressDialog;
    private SendAttachmentActivity activity;
    private File targetDir;

    private ArrayList files;

    public PasteTaskCallback(SendAttachmentActivity activity, ProgressBarDialog dialog, File targetDir, ArrayList files) {
        this.activity = activity;
        progressDialog = dialog;
        this.targetDir = targetDir;
        this.files = files;
    }

    @Override
    public final void onError(Exception exception) {
        progressDialog.dismiss();
        if (exception instanceof CancellationException) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else {
            AppLog.logFailure(SendAttachmentActivity.getTag(), "Error pasting", exception);
            SendAttachmentActivity.callShowSendError(activity, exception);
        }
    }

    @Override
    public final void onSuccess(Object data) {
        progressDialog.dismiss();

        File[] tmpFiles = targetDir.listFiles();
        // Every entry of the folder is added after any files already in the list.
        for (File f : tmpFiles) {
            MxFile tmpMxFile = new MxFile(f);
            files.add(tmpMxFile);
        }

        // Example: an empty list plus one pasted file gives size 1 and a single-file send. Two
        // files take the multiple-URI path, and so does a list that stays empty.
        if (files.size() == 1) {
            MxFile file = (MxFile) files.get(0);
            SendAttachmentActivity.callSendSingleFile(activity, file, file.getMimeType());
        } else {
            ArrayList uris = new ArrayList();
            for (MxFile f : (ArrayList<MxFile>) files) {
                uris.add(f.getUri());
            }
            SendAttachmentActivity.callSendMultiple(activity, uris);
        }
    }

}
