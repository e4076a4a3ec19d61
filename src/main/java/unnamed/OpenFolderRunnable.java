/*
 * Shows a folder on the browser home screen: if a layout for the folder's Uri already exists it is
 * refreshed, otherwise a new folder view is added with a breadcrumb built from the name and the
 * given data model.
 */
package unnamed;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.mbrowser.MbFolderLayout;
import com.lormelio.mx.mbrowser.MbHomeActivity;

import java.io.File;

public final class OpenFolderRunnable implements Runnable {

    private File file;
    private String name;
    private FileListAdapter3 dataModel;
    private MbHomeActivity activity;

    public OpenFolderRunnable(MbHomeActivity activity, File file, String name, FileListAdapter3 dataModel) {
        this.activity = activity;
        this.file = file;
        this.name = name;
        this.dataModel = dataModel;
    }

    public final void run() {

        MbFolderLayout folderLayout = MbHomeActivity.getFolderLayout(this.activity, new MxFile(this.file).getUri());
        if (folderLayout != null) {

            folderLayout.refresh();

        } else {

            MbHomeActivity.addFolderView(this.activity, MbHomeActivity.formatBreadcrumb(this.activity, this.name), this.dataModel);
        }

        // The folder counter advances in both cases.
        MbHomeActivity.nextFolderCounter(this.activity);
    }
}
