/*
 * On dialog cancel, starts sharing the activity's filtered files to the stored service, as the OK
 * button listener does; an empty filtered list starts nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.engine.remote.Service;
import com.lormelio.mx.remote.ShareServiceListActivity;

public final class ShareCancelClickListener implements DialogInterface.OnCancelListener {

    private ShareServiceListActivity activity;
    private Service service;
    private FileSystemManager callback;

    public ShareCancelClickListener(ShareServiceListActivity activity, Service service, FileSystemManager callback) {
        this.activity = activity;
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The list is read when the dialog is cancelled, not when the listener was built.
        if (activity.filteredFiles.size() != 0) {
            ShareServiceListActivity.startShareFiles(activity, service, activity.filteredFiles);
        }
    }
}
