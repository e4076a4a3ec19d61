/*
 * Handler that applies two deferred focus actions to the horizontal panel view. Code 1000 carries
 * a Pair2 of list panel and file and, only while the view is dragging, opens that file into that
 * panel's slot. Code 1001 carries a Pair2 of file system info and position and asks the activity
 * to select that folder. Both actions end by refreshing the panels.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.tablet.DnDListView;
import com.lormelio.mx.tablet.FileHorizontalScrollView;

public final class FileScrollHandler extends Handler {

    private FileHorizontalScrollView view;

    public FileScrollHandler(FileHorizontalScrollView view) {
        super();
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: // focus a file
                // A null payload, or a drag that has already ended, drops the message.
                if (msg.obj != null && FileHorizontalScrollView.isDragging(view)) {
                    MxFile fileForFocus = (MxFile) ((Pair2) msg.obj).second;
                    DnDListView list = (DnDListView) ((Pair2) msg.obj).first;
                    FileHorizontalScrollView.openFolderInto(view, fileForFocus, view.indexOfPanel(list), list.getDataSource());
                    FileHorizontalScrollView.resetSource(list);
                    FileHorizontalScrollView.refreshPanelsOf(view);
                }
                break;
            case 1001: // focus a file system
                if (msg.obj != null) {
                    // Pending state and the open index are reset before the activity selects the
                    // new folder.
                    FileHorizontalScrollView.clearPending(view);
                    FileHorizontalScrollView.resetOpenIndex(view);

                    FileSystemInfo fsi = (FileSystemInfo) ((Pair2) msg.obj).first;
                    // The second element must be a non-null Integer, since intValue() unboxes it.
                    Integer position = (Integer) ((Pair2) msg.obj).second;

                    FileHorizontalScrollView.activityOf(view).selectFolderAt(fsi, position.intValue(), view);
                    FileHorizontalScrollView.refreshPanelsOf(view);
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
