/*
 * Runs when the dialog is cancelled, for example with the back key, and finishes
 * CreateArchiveActivity with RESULT_CANCELED, the same outcome as the cancel button handler.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.lormelio.mx.CreateArchiveActivity;

/**
 * Cancel the operation
 */
public final class CancelFinishListener implements DialogInterface.OnCancelListener {
    private CreateArchiveActivity activity;
    public CancelFinishListener(final CreateArchiveActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onCancel(final DialogInterface arg0) {
        activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }

}
