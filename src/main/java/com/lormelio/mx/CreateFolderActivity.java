/*
 * Asks for a folder name in an alert dialog and, on success, returns the new folder's Uri to the
 * caller as RESULT_OK data. The parent folder comes from the Intent data, and the dialog's button,
 * cancel, show and text-change events go to separate listener objects built with this activity.
 * Public static helpers expose the dialog, progress dialog and parent Uri, and updateOkButton
 * applies the name rule to the dialog's positive button. onSuccess and onError both dismiss and
 * clear the progress dialog, so one must be stored through setProgressDialog before either is
 * called.
 */
package com.lormelio.mx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import unnamed.AppLog;
import unnamed.AsyncCallback;
import unnamed.BitmapUtils;
import unnamed.CreateFolderCancelListener;
import unnamed.CreateFolderClickListener;
import unnamed.CreateFolderNegativeListener;
import unnamed.CreateFolderShowListener;
import unnamed.CreateFolderTextWatcher;
import unnamed.ErrorDialogs;
import unnamed.ResourceIds;
import unnamed.ServerErrorDismissListener;

public class CreateFolderActivity extends Activity implements TextWatcher, AsyncCallback {

    private static final String TAG = CreateFolderActivity.class.getSimpleName();

    /**
     * Built in onCreate; updateOkButton reads its positive button.
     */
    private AlertDialog dialog;
    /**
     * Null until setProgressDialog stores one; onSuccess and onError dismiss it and set it back to
     * null.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Folder that will contain the new one, taken from the Intent data in onCreate.
     */
    private Uri parentUri;

    public static AlertDialog getDialog(final CreateFolderActivity theActivity) {
        return theActivity.dialog;
    }

    public static ProgressDialog getProgressDialog(final CreateFolderActivity theActivity) {
        return theActivity.progressDialog;
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression, such as
     * the result of createProgressDialog.
     */
    public static ProgressDialog setProgressDialog(final CreateFolderActivity theActivity, final ProgressDialog progress) {
        return (theActivity.progressDialog = progress);
    }

    public static Uri getParentUri(final CreateFolderActivity theActivity) {
        return theActivity.parentUri;
    }

    /**
     * After trimming, an empty name or one starting with '.' disables the positive button; e.g. "
     * docs " enables it, " .git" does not.
     */
    public static void updateOkButton(final CreateFolderActivity theActivity, final Editable editable) {
        String currentName = editable.toString().trim();

        Button okButton = theActivity.dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        if (!(currentName.length() == 0 || currentName.startsWith("."))) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    /**
     * Indeterminate and not cancelable, so the user cannot dismiss it; this method neither shows
     * it nor stores it.
     */
    public static ProgressDialog createProgressDialog(final CreateFolderActivity theActivity) {
        ProgressDialog progressDialog = new ProgressDialog(theActivity);
        progressDialog.setMessage(theActivity.getString(ResourceIds.stringId("progress_create_folder")));

        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);

        return progressDialog;
    }

    /**
     * Called when creating the folder fails.
     * 
     * @see unnamed.AsyncCallback#onError(java.lang.Exception)
     * @param source
     *            The Exception thrown by the background process.
     */
    @Override
    public final void onError(final Exception source) {
        // Cleared before the error dialog opens so that a later callback does not find a stale
        // progress dialog.
        this.progressDialog.dismiss();
        this.progressDialog = null;

        String message = getString(ResourceIds.stringId("error_could_not_create_folder"));

        // The dismiss listener also receives the exception, so what follows the error dialog can
        // depend on it.
        ErrorDialogs.showErrorDialog(this, source, message, new ServerErrorDismissListener(this, source));
    }

    /**
     * @param returnValue
     *            the Uri of the created folder
     * @see unnamed.AsyncCallback#onSuccess(java.lang.Object)
     */
    @Override
    public final void onSuccess(final Object returnValue) {
        // The cast assumes the background task reports a Uri.
        Uri folderUri = (Uri) returnValue;

        this.progressDialog.dismiss();
        this.progressDialog = null;

        Intent intent = new Intent();
        intent.setData(folderUri);
        // The folder Uri travels as the result Intent's data, which the caller reads with getData.
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    /**
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(final Editable s) {
        String currentName = s.toString().trim();
        Button okButton = null;
        if (!(currentName.length() == 0 || currentName.startsWith("."))) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    /**
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    /**
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // The flag is always true, so this only delegates to the superclass.
        boolean needCallSuper = true;

        if (needCallSuper) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        boolean needCallSuper = true;

        if (needCallSuper) {
            // Delegates to onCreateCreateFolderActivity, which calls super.onCreate itself.
            onCreateCreateFolderActivity(savedInstanceState);
        }
    }

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    protected void onCreateCreateFolderActivity(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The parent folder comes from the Intent data, not from an extra.
        this.parentUri = getIntent().getData();
        if (this.parentUri == null) {
            AppLog.reportError(CreateFolderActivity.TAG, "Must pass in parent folder in Intent data");
            finish();
        }

        // The field is built in code rather than from a layout and is handed to the click and show
        // listeners so they work on the same field.
        EditText editText = new EditText(this);
        editText.setSingleLine(true);
        editText.setHint(getString(ResourceIds.stringId("hint_create_folder_name")));

        DialogInterface.OnClickListener onClickListener = new CreateFolderClickListener(this, editText);
        DialogInterface.OnClickListener onNegativeClickListener = new CreateFolderNegativeListener(this);
        DialogInterface.OnCancelListener onCancelListener = new CreateFolderCancelListener(this);

        // The cancel button and cancel events get separate listeners, and the key listener keeps
        // the search key from acting.
        this.dialog = new AlertDialog.Builder(this).setTitle(ResourceIds.stringId("dlg_title_create_folder")).setView(editText)
                .setPositiveButton(ResourceIds.stringId("button_create_folder"), onClickListener).setNegativeButton(android.R.string.cancel, onNegativeClickListener)
                .setOnKeyListener(BitmapUtils.getSearchKeyListener()).setOnCancelListener(onCancelListener).create();
        // Pans instead of resizing and shows the keyboard as soon as the dialog appears.
        this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        this.dialog.setOnShowListener(new CreateFolderShowListener(this, editText));

        // Name changes go to a separate CreateFolderTextWatcher, not to this activity's own
        // TextWatcher methods.
        editText.addTextChangedListener(new CreateFolderTextWatcher(this));

        this.dialog.show();
    }

    /**
     * @see android.app.Activity#onCreateDialog(int)
     */
    @Override
    public Dialog onCreateDialog(final int id) {
        Dialog dialog = null;
        boolean needCallSuper = true;

        if (needCallSuper) {
            // Returns whatever the superclass builds; the alert dialog is created directly in
            // onCreate instead.
            dialog = super.onCreateDialog(id);
        }

        return dialog;
    }

    /**
     * @see android.app.Activity#onCreateDialog(int, android.os.Bundle)
     */
    @Override
    public Dialog onCreateDialog(final int id, final Bundle args) {
        Dialog dialog = null;
        boolean needCallSuper = true;

        if (needCallSuper) {
            dialog = super.onCreateDialog(id, args);
        }

        return dialog;
    }

    /**
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        boolean needCallSuper = true;

        if (needCallSuper) {
            // Plain pass-through to the superclass, like the other lifecycle methods here.
            super.onDestroy();
        }
    }

    /**
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {

        boolean needCallSuper = true;

        if (needCallSuper) {
            super.onPause();
        }
    }

    /**
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {

        boolean needCallSuper = true;

        // The activity has become visible (it is now "resumed").

        if (needCallSuper) {
            super.onResume();
        }
    }

    /**
     * Disables the search button
     * 
     * @see android.app.Activity#onSearchRequested()
     * @return false to indicate no search box should come up
     */
    @Override
    public boolean onSearchRequested() {
        return false; // never start a search
    }

    /**
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
        boolean needCallSuper = true;

        if (needCallSuper) {
            // Pass-through; nothing extra happens when the activity starts.
            super.onStart();
        }
    }

    /**
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
        boolean needCallSuper = true;

        // The activity is no longer visible (it is now "stopped")

        if (needCallSuper) {
            super.onStop();
        }
    }

    /**
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
