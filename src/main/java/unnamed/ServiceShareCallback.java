/*
 * Receives the file list prepared for upload to a remote service and starts the upload with the
 * four stored strings and the still-open progress dialog. On failure it closes the dialog and
 * reports any error other than cancellation.
 */
package unnamed;

import com.lormelio.mx.ShareFilesActivity;
import com.lormelio.mx.engine.remote.Service;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

public final class ServiceShareCallback implements AsyncCallback {

    private ProgressBarDialog progressDialog;
    private String firstArg;
    private Service service;
    private String thirdArg;
    private String secondArg;
    private String fourthArg;
    private ShareFilesActivity activity;

    public ServiceShareCallback(ShareFilesActivity activity, ProgressBarDialog dialog, Service service, String firstArg, String secondArg, String thirdArg,
            String fourthArg) {
        this.activity = activity;
        this.progressDialog = dialog;
        this.service = service;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override
    public final void onError(Exception exception) {
        progressDialog.dismiss();
        // Cancellation closes the dialog without a message.
        if (!(exception instanceof CancellationException)) {
            activity.showConnectionError(exception);
        }
    }

    @Override
    public final void onSuccess(Object data) {
        // On success the dialog is handed on rather than dismissed here, and a null list leaves it
        // open.
        ArrayList files = (ArrayList) data;
        if (files != null) {
            ShareFilesActivity.startUpload(activity, service, firstArg, secondArg, thirdArg, fourthArg, progressDialog, files);
        }
    }

}
