/*
 * When a dialog button is pressed, starts sharing the activity's filtered files to the stored
 * service, whichever button it was; an empty filtered list starts nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.engine.remote.Service;
import com.lormelio.mx.remote.ShareServiceListActivity;

public final class ShareOkClickListener implements DialogInterface.OnClickListener {

    private ShareServiceListActivity activity;
    private Service service;
    private FileSystemManager callback;

    public ShareOkClickListener(ShareServiceListActivity activity, Service service, FileSystemManager callback) {
        this.activity = activity;
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // The list is read at click time, so files filtered after construction are included.
        if (activity.filteredFiles.size() != 0) {
            ShareServiceListActivity.startShareFiles(activity, service, activity.filteredFiles);
        }
    }
}
