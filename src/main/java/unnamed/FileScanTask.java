package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.qo.android.quickcommon.AsyncTask;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;

/**
 * This task scans the SD card in the background looking for folders with files
 * supported by the app.
 */
public final class FileScanTask extends AsyncTask {
    /**
     * Folders to be queried for files supported by the app.
     */
    private LinkedList folders;
    private boolean hasResults;

    private ScanCallback callback;

    /**
     * Constructs the task.
     *
     * @param callback to be notified about found folders.
     */
    public FileScanTask(ScanCallback callback) {
        this.folders = new LinkedList();
        this.callback = callback;
    }

    /**
     * Recursively collects non-hidden folders under startFolder that have at least one child,
     * hidden or not.
     */
    private void scanFolders(File startFolder) {
        File[] files = startFolder.listFiles();
        // listFiles returns null for unreadable folders, which are skipped.
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && !file.isHidden()) {
                    // Do not include folder without any visible child:
                    File[] children = file.listFiles();
                    if (children != null && children.length > 0) {
                        this.folders.add(file);
                    }
                    // subfolders are included regardless of emptiness
                    this.scanFolders(file);
                }
            }
        }
    }

    @Override
    protected final Object doInBackground() {
        File sdCardRoot = Environment.getExternalStorageDirectory();

        // The root is always added, even if empty, so it is always checked for files.
        this.folders.add(sdCardRoot);

        this.scanFolders(sdCardRoot);

        // Sorting by path, ignoring case, keeps parents before their subfolders, so callbacks
        // arrive in that order.
        Collections.sort(this.folders, new FilePathComparator(this));

        for (File file : (LinkedList<File>) this.folders) {
            // The callback must be a Context for this cast to succeed, so a null callback fails
            // here despite the later null checks.
            FileListAdapter3 fileListAdapter = new FileListAdapter3((Context)this.callback, Uri.fromFile(file));
            // Folders whose filtered file list is empty are neither reported nor counted as
            // results.
            this.hasResults |= (fileListAdapter.getCount() != 0);
            if (this.callback != null && fileListAdapter.getCount() != 0) {
                this.callback.onFolderFound(file, fileListAdapter);
            }
        }
        return true;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Boolean)result);

        if (this.callback != null) {
            this.callback.onScanFinished(this.hasResults);
        }
    }

}
