/*
 * Finishes a single-file save. On success it returns the saved URI, name, cookie and size to the
 * caller, registers the saved file with the account manager and closes the activity. On error it
 * closes the progress dialog and then either finishes quietly for a cancellation or shows an error
 * dialog whose choices go to SaveFileErrorActions.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.qo.android.R;
import com.lormelio.mx.MxApplication;
import com.lormelio.mx.SaveFileActivity;
import com.lormelio.mx.engine.MxFile;

import java.io.File;
import java.util.concurrent.CancellationException;

final class SaveFileResultCallback implements AsyncCallback {

    final SaveFileController controller;

    private SaveFileActivity activity;

    SaveFileResultCallback(SaveFileController controller, SaveFileActivity activity) {
        this.controller = controller;

        this.activity = activity;
    }

    @Override
    public final void onError(Exception e) {
        controller.progressDialog.dismiss();

        if (e instanceof CancellationException) {
            controller.activity.finish();
        } else {
            AppLog.logFailure(SaveFileActivity.getTag(), "Error saving.", e);

            String errTitle = controller.activity.getString(R.string.error_save_could_not_save);
            // The false argument sits where SaveResultCallback passes skipVisible, so no skip
            // choice is offered for a single file.
            ErrorDialogs.createErrorDialog(controller.activity, e, errTitle, false, new SaveFileErrorActions(SaveFileResultCallback.this));
        }
    }

    @Override
    public final void onSuccess(Object result) {
        // The result is cast to the Uri the file was saved at.
        Uri saveAsUri = (Uri) result;
        controller.progressDialog.dismiss();
        Intent resultData = new Intent();

        resultData.setData(saveAsUri);
        resultData.putExtra("com.lormelio.mx.saveAsName", controller.saveAsName);
        resultData.putExtra("com.lormelio.mx.cookie", SaveFileActivity.getCookie(controller.activity));
        resultData.putExtra("com.lormelio.mx.savedSize", controller.savedSize);

        // The result is set before finish so the caller receives this data.
        controller.activity.setResult(Activity.RESULT_OK, resultData);
        AppLog.verbose("TESTPOINT: File is written to sd card");
        // The URI's path is used directly as a local file path.
        File saveAsFile = new File(saveAsUri.getPath());
        MxFile file = new MxFile(saveAsFile);
        ((MxApplication) controller.activity.getApplication()).getAccountManager().addAndNotify(file);
        controller.activity.finish();
    }

}
