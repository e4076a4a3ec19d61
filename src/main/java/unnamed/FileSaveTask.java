/*
 * Abstract carrier for one save job: callers fill the public fields (context, uri, name, list,
 * handler, stream) and subclasses supply resolveFile. save wraps a SaveFileTask in a TaskRunnable
 * on a new Thread. It then shows a progress dialog that receives that thread, and cancelling the
 * dialog goes to a CancelListener holding this task.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Represents the task to be performed on a file
 * 
 */
public abstract class FileSaveTask {

    public int index;

    public long startTime;

    public Activity context;

    public Uri uri;

    public Handler handler;

    public InputStream inputStream;

    public String path;

    public ArrayList list;

    ProgressDialog2 progressDialog;

    boolean cancelled;

    public String name;

    private FileSaveTask() {
    }

    // constructor for subclasses
    FileSaveTask(byte marker) {
        // Subclasses outside this class construct through this package-private overload; the byte
        // argument is ignored.
        this();
    }

    public abstract File resolveFile(File param) throws IOException;

    public final void save(boolean overwrite) {

        // Cleared at the start of every save, so an earlier cancel does not carry over.
        cancelled = false;
        // A content uri forces overwrite to true, whatever the caller passed.
        if (MediaFileUtils.isContentUri(uri)) {
            overwrite = true;
        }
        SaveFileTask runnable = new SaveFileTask(this, overwrite);
        Runnable dialogSetupRunnable = new TaskRunnable(this, runnable);

        // The thread is not started here; it is handed to the progress dialog.
        Thread thread = new Thread(dialogSetupRunnable);
        // context must already be set before save, or this line throws NullPointerException.
        progressDialog = new ProgressDialog2(context, context.getString(ResourceIds
                .stringId("saving")), thread);
        progressDialog.setTitle(context.getString(ResourceIds
                .stringId("progress_dlg_save_file_title")));
        progressDialog.setOnCancelListener(new CancelListener(this));
        progressDialog.show();
    }

}
