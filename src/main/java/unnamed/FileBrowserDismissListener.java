/*
 * Closes the file browser when its dialog is dismissed and reports cancellation to the calling
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.lormelio.mx.tablet.FileBrowserListActivity;

public final class FileBrowserDismissListener implements DialogInterface.OnDismissListener {

    private FileBrowserListActivity activity;


    public FileBrowserDismissListener(FileBrowserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The result must be set before finish() for the caller to receive it.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
