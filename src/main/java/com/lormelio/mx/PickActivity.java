/*
 * Opens one or more files chosen elsewhere. It reads a non-empty list of MxFile objects from the
 * "files" extra and registers each file with the account manager. It then refreshes widgets, shows
 * a single progress dialog and asks the file store for details of every file. All requests share
 * one result callback, one result list and one progress controller. Cancelling the dialog reaches
 * a separate cancel listener for each request. Static helpers give those collaborator classes the
 * file array and a way to show an open error tied to this activity.
 */
package com.lormelio.mx;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.qo.android.R;
import com.lormelio.mx.engine.MxFile;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppLog;
import unnamed.Cancellable;
import unnamed.ErrorDialogs;
import unnamed.FileSystemManager;
import unnamed.PathOps;
import unnamed.PickCancelListener;
import unnamed.PickDismissListener;
import unnamed.PickResultCallback;
import unnamed.ProgressBarDialog;
import unnamed.ProgressController;

public class PickActivity extends Activity {
    private static final String TAG = PickActivity.class.getSimpleName();
    /**
     * Stays null until onCreatePickActivity copies the extra, and remains null when the extra is
     * missing or empty.
     */
    private MxFile[] files;

    public static String getTag() {
        return TAG;
    }

    /**
     * Copies the array into a java.util.ArrayList because onCreatePickActivity casts the extra
     * back to ArrayList. The caller's onActivityResult receives request code 4.
     */
    public static void start(Activity activity, MxFile[] files) {
        Intent pickActivity = new Intent(activity, PickActivity.class);
        pickActivity.putExtra("files", new ArrayList<MxFile>(Arrays.asList(files)));
        activity.startActivityForResult(pickActivity, 4);
    }

    /**
     * Shows the could-not-open error with a PickDismissListener bound to this activity as its
     * dismiss handler.
     */
    public static void showOpenError(PickActivity activity, Exception ex) {
        ErrorDialogs.showErrorDialog(activity, ex, activity.getString(R.string.error_could_not_open_file),
                new PickDismissListener(activity));
    }

    public static MxFile[] getFiles(PickActivity activity) {
        return activity.files;
    }

    protected void onCreatePickActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.files = null;
        // Unchecked cast; whatever start put in the extra is read back here as an ArrayList of
        // MxFile.
        ArrayList<MxFile> scorch = (ArrayList<MxFile>)getIntent().getSerializableExtra("files");
        // A null or empty list ends the activity. The return keeps the rest of setup, including
        // the dialog and requests, from running.
        if(scorch == null || scorch.size() == 0) {
            AppLog.reportError(TAG, "Must pass non-empty ArrayList<MxFile> in serializable extra files");
            finish();
            return;
        } else {
            // Sizes the target array exactly, so two files give a two-element array with no
            // trailing nulls.
            this.files = (MxFile[])scorch.toArray(new MxFile[scorch.size()]);
        }
        // Each file is passed to addSilently before any detail request starts.
        for(MxFile file : files) {
            ((MxApplication)getApplication()).getAccountManager().addSilently(file);
        }
        // A null id array is passed, so no specific widget ids are named.
        PathOps.updateWidgets(this, (int[]) null);
        String title = getString(R.string.dlg_title_opening_files);
        ProgressBarDialog progressDialog = new ProgressBarDialog(this);
        progressDialog.setTitle(title);
        // Starts empty and is shared by the one callback that every request below reports to.
        ArrayList<MxFile> scorch2 = new ArrayList<MxFile>();
        PickResultCallback resultCallback = new PickResultCallback(this, scorch2, progressDialog);
        ProgressController progress = new ProgressController(this, progressDialog,
                R.string.dlg_title_opening_file_format,
                R.string.progress_format,
                R.string.error_could_not_open_file,
                R.string.progress_format_indeterminate, null);
        // The dialog is shown before any request is issued, so progress reported by the controller
        // has a visible target.
        progressDialog.show();
        // Each request gets its own cancel listener, so cancelling the dialog reaches the
        // request for every file.
        final ArrayList<PickCancelListener> cancelListeners = new ArrayList<PickCancelListener>();
        for(MxFile file : files) {
            FileSystemManager fdfd = ((MxApplication)getApplication()).getFileStore();
            // Each getFileDetails call returns a Cancellable handle, which is kept only inside its
            // cancel listener.
            Cancellable request = fdfd.getFileDetails(file, resultCallback, progress);
            cancelListeners.add(new PickCancelListener(this, request));
        }
        // A dialog holds one cancel listener, so this single listener forwards the cancel to all
        // per-file listeners in file order.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                for(PickCancelListener listener : cancelListeners) {
                    listener.onCancel(dialog);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        return (Dialog)(false ? null : super.onCreateDialog(id, args));
    }

    @Override
    public Dialog onCreateDialog(int id) {
        return (Dialog)(false ? null : super.onCreateDialog(id));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(false) {
            ;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    /**
     * All setup lives in onCreatePickActivity, which itself calls super.onCreate first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreatePickActivity(savedInstanceState);
    }
}
