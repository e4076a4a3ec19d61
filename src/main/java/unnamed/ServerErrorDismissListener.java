/*
 * When the error dialog is dismissed, this reopens the activity's dialog. The exception is a
 * server exception reporting a retryable code, in which case the activity finishes with result
 * code 3.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.CreateFolderActivity;
import com.lormelio.mx.exceptions.MxServerException;

/**
 * Shows the dialog again after an error, or finishes the activity for some server errors
 */
public final class ServerErrorDismissListener implements android.content.DialogInterface.OnDismissListener {
    private CreateFolderActivity activity;
    private Exception error;
    public ServerErrorDismissListener (final CreateFolderActivity activity, final Exception error) {
        this.activity = activity;
        this.error = error;

    }


    @Override
    public final void onDismiss(final DialogInterface dialog) {
        // Any other exception, and a server exception without a retryable code, brings the same
        // dialog back.
        if(!(error instanceof MxServerException))
            CreateFolderActivity.getDialog(activity).show();
        else{
            final MxServerException e = (MxServerException)error;
            if(e.isRetryableCode()){
                this.activity.setResult(3);
                this.activity.finish();
            }
            else{
                CreateFolderActivity.getDialog(activity).show();
            }
        }
    }

}
