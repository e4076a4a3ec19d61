package com.lormelio.mx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.qo.android.R;
import com.lormelio.mx.engine.MxFile;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppLog;
import unnamed.BitmapUtils;
import unnamed.Cancellable;
import unnamed.DeleteCancelListener;
import unnamed.DeleteConfirmListener;
import unnamed.DeleteDismissListener;
import unnamed.DeleteNegativeListener;
import unnamed.DeleteCallback;
import unnamed.DeleteProgressListener;
import unnamed.DeleteTaskCancelListener;
import unnamed.ErrorDialogs;
import unnamed.ProgressBarDialog;

/**
 * Activity that asks for confirmation with an OK / Cancel dialog before
 * the files passed to {@link #startDelete} are deleted.
 */
public class DeleteActivity extends Activity {
  private static final String TAG = DeleteActivity.class.getSimpleName();
  private MxFile[] files;

  private DeleteProgressListener deleteHelper;

  public static String getTag() {
    return TAG;
  }

  /** Calls {@link Activity#startActivityForResult} with a
   * new Intent createdd using {@code files} as the
   * serializable extra {@code files}.
   * @param activity is used as the source activity
   * @param files are the files to delete
   */
  public static void startDelete(Activity activity, MxFile[] files) {
    Intent delete = new Intent(activity, DeleteActivity.class);
    // The list is copied into an ArrayList because Intent extras need a Serializable; the array is
    // read back in onCreateDeleteActivity.
    delete.putExtra("files", new ArrayList<MxFile>(Arrays.asList(files)));
    // Request code 11 identifies this delete request in the caller's onActivityResult.
    activity.startActivityForResult(delete, 11);
  }

  /** Shows a {@link ProgressBarDialog} titled after the first file
   * and starts deleting the files of {@code activity}.
   * @param activity is the activity whose files are deleted
   */
  public static void showProgressAndDelete(DeleteActivity activity) {
    // Requires onCreateDeleteActivity to have set files to a non-empty array; only the first name
    // is shown in the title even for several files.
    String title = activity.getString(R.string.dlg_title_deleting_format,
        activity.files[0].getName());

    ProgressBarDialog progressDialog = new ProgressBarDialog(activity);
    progressDialog.setTitle(title);
    // deleteHelper must be assigned before showDeleteError runs, which reads its currentName.
    activity.deleteHelper = new DeleteProgressListener(
        activity, progressDialog, activity.files[0].getName());

    DeleteCallback odListener =
        new DeleteCallback(activity, progressDialog);

    progressDialog.show();
    // The listener for cancelling is attached after deleteFiles returns, since it needs the
    // returned Cancellable.
    Cancellable deleteTask =
        ((MxApplication) activity.getApplication()).getFileStore().deleteFiles(
        activity.files, odListener, activity.deleteHelper);
    progressDialog.setOnCancelListener(
        new DeleteTaskCancelListener(activity, deleteTask));
  }

  /** Calls {@link ErrorDialogs#showErrorDialog} on {@code activity}
   * with {@code exception} and a message naming the file that could
   * not be deleted.
   * @param activity is the parent Activity that will show the error string
   * @param exception is the error that occurred while deleting
   */
  public static void showDeleteError(DeleteActivity activity, Exception exception) {
      // Names the file held in deleteHelper.currentName, so this is only valid after
      // showProgressAndDelete.
      ErrorDialogs.showErrorDialog(activity, exception,
            activity.getString(R.string.error_could_not_delete_format, activity.deleteHelper.currentName),
              new DeleteDismissListener(activity));
  }

  public static MxFile[] getFiles(DeleteActivity activity) {
    return activity.files;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (0 == 0) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    onCreateDeleteActivity(savedInstanceState);
  }

  protected void onCreateDeleteActivity(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Cleared first so a finished activity never keeps files from an earlier run.
    files = null;
    @SuppressWarnings("unchecked")
    ArrayList<MxFile> extraFiles = (ArrayList<MxFile>)getIntent()
        .getSerializableExtra("files");
    // Null and empty extras both end the activity; everything below relies on at least one file.
    if (extraFiles == null || extraFiles.size() == 0) {
        AppLog.reportError(TAG, "Must pass non-empty ArrayList<MxFile> in serializable extra files");
      finish();
      return;
    } else {
      files = extraFiles.toArray(new MxFile[extraFiles.size()]);
    }

    String message;
    // One file is named in the message; several are given only as a count, e.g. "3".
    if (files.length == 1) {
      message = getString(R.string.dlg_deleting_single_file_format, files[0].getName());
    } else {
      message = getString(R.string.dlg_deleting_multiple_files_format, files.length);
    }

    DeleteConfirmListener okListener        = new DeleteConfirmListener  (this);
    DeleteNegativeListener negativeListener = new DeleteNegativeListener (this);
    DeleteCancelListener cancel             = new DeleteCancelListener   (this);

    // The dialog's three listeners hold this activity; cancel covers back-press dismissal
    // separately from the negative button.
    new AlertDialog.Builder(DeleteActivity.this)
      .setMessage(message)
      .setPositiveButton (android.R.string.ok    , okListener)
      .setNegativeButton (android.R.string.cancel, negativeListener)
      .setOnKeyListener  (BitmapUtils.getSearchKeyListener())
      .setOnCancelListener(cancel)
      .show();

    AppLog.verbose("TESTPOINT: delete confirmation dialog is shown");
  }

  @Override
  public Dialog onCreateDialog(int id) {
    return 0 != 0 ? null : super.onCreateDialog(id);
  }

  @Override
  public Dialog onCreateDialog(int id, Bundle args) {
    return 0 != 0 ? null : super.onCreateDialog(id, args);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Returning false keeps the search key from leaving the confirmation flow.
   */
  @Override
  public boolean onSearchRequested() {
    return false;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

}
