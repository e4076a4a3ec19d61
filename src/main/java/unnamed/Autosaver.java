/*
 * Writes an autosave copy of the open presentation beside the document, or into a writable temp
 * directory when the document has a content URI. The copy is written under a ~-prefixed name and
 * then renamed, while a non-cancelable progress dialog is shown and later dismissed through the UI
 * thread. AutosaveTimerTask reads lastSaveEnd to skip saves when nothing has changed since.
 */
package unnamed;

import android.net.Uri;

import com.qo.android.quickpoint.Quickpoint;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

public final class Autosaver {
    public long lastSaveStart = 0;
    public long lastSaveEnd = 0;
    public AutosaveTimerTask autosaveTask;
    private Timer timer = new Timer();
    Quickpoint activity;

    public Autosaver(Quickpoint activity) {
        this.activity = activity;
        autosaveTask = new AutosaveTimerTask(this);
    }

    /**
     * Returns true only if writing and renaming finish without exception; an IOException is
     * logged, a RuntimeException is treated as an interruption, and both give false.
     */
    public final boolean autosave(String documentName) {
        ProgressDialog2 progressDialog = new AutosaveProgressDialog(activity, activity.getString(ResourceIds.stringId("saving")));
        progressDialog.setNotCancelable();
        progressDialog.setTitle(activity.getString(ResourceIds.stringId("progress_dlg_autosave_file_title")));
        File destFile = null;
        boolean autosaveFinishedSuccessfully = false;
        try {
            lastSaveStart = System.currentTimeMillis();
            String dstDir;
            if (MediaFileUtils.isContentUri(activity.documentUri)) {
                String tempdir = DiskCache.getWritableTempDir();
                File tempDirFile = new File(tempdir);
                Uri destUri = Uri.fromFile(new File(tempDirFile, documentName));
                dstDir = new File(destUri.getPath()).getParent();
            } else {
                dstDir = new File(activity.documentUri.getPath()).getParent();
            }
            destFile = new File(dstDir, "~" + documentName);
            try {
                activity.runOnUiThread(new AutosaveStartRunnable(this, progressDialog));
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.createOutputFile(destFile);
            lastSaveEnd = System.currentTimeMillis();
            destFile.renameTo(new File(dstDir, documentName));
            activity.setModified(false);
            autosaveFinishedSuccessfully = true;
        } catch (IOException e) {
            AppLog.errorMessage("Exception during autosave: " + e);
        } catch (RuntimeException e) {
            AppLog.verbose("TESTPOINT: autosaving interrupted.");
        } finally {
            activity.runOnUiThread(new AutosaveEndRunnable(this, progressDialog));
            // After a failure this removes the partial ~ file; after the rename that file no
            // longer exists.
            if (destFile != null)
                destFile.delete();
        }
        return autosaveFinishedSuccessfully;
    }
}
