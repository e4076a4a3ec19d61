/*
 * Closes the file browser activity when its dialog is cancelled; unlike the dismiss listener, it
 * sets no result before finishing.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.tablet.FileBrowserListActivity;

public final class FileBrowserCancelListener implements DialogInterface.OnCancelListener {

    private FileBrowserListActivity activity;


    public FileBrowserCancelListener(FileBrowserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
