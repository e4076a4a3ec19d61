/*
 * Sets the share activity's result to RESULT_CANCELED when its dialog is dismissed. Finishing the
 * activity is left to other code.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.lormelio.mx.ShareFilesActivity;

public final class CancelResultDismissListener implements DialogInterface.OnDismissListener {

    private ShareFilesActivity activity;

    public CancelResultDismissListener(ShareFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.setResult(Activity.RESULT_CANCELED);
    }

}
