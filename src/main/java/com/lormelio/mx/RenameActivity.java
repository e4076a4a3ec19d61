/*
 * Renames one MxFile passed in the "file" extra. It shows an editor whose OK button is enabled
 * only for a trimmed name that is non-empty, does not start with a dot and differs from the
 * current name ignoring case. Confirming compares old and new extensions. If they match, the
 * rename runs at once. Otherwise one of three alert dialogs asks about a removed, added or changed
 * extension, and its click listeners call back through the static helpers. rename runs the file
 * store operation behind a non-cancellable progress dialog. The AsyncCallback methods then either
 * show an error or return both files with result code -1 and finish.
 */
package com.lormelio.mx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.lormelio.mx.engine.MxFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import unnamed.AppLog;
import unnamed.AsyncCallback;
import unnamed.BitmapUtils;
import unnamed.ErrorDialogs;
import unnamed.FileSystemManager;
import unnamed.MimeTypes;
import unnamed.RenameCancelClickListener;
import unnamed.RenameConfirmClickListener;
import unnamed.RenameOriginalNameClickListener;
import unnamed.RenameRetryClickListener;
import unnamed.RenameSameNameClickListener;
import unnamed.RenameStripExtensionClickListener;
import unnamed.RenameSuffixClickListener;
import unnamed.RenameToNameClickListener;
import unnamed.ResourceIds;
import unnamed.UriNamePair;

public class RenameActivity extends Activity implements TextWatcher,
        AsyncCallback {
    private static final String TAG = RenameActivity.class.getSimpleName();

    private EditText fileNameField;
    private Button okButton;
    private MxFile file;
    /**
     * Non-null exactly while a rename is in flight; rename uses it as a guard, and onError and
     * onSuccess reset it to null.
     */
    private ProgressDialog progressDialog;

    public RenameActivity() {
        super();
        progressDialog = null;
    }

    public static EditText getFileNameField(RenameActivity activity) {
        return activity.fileNameField;
    }

    public static MxFile getFile(RenameActivity activity) {
        return activity.file;
    }

    /**
     * Fills the field with the current name, attaches the text watcher, and preselects the part a
     * user most likely edits.
     */
    private void initFileName() {
        fileNameField.setText(file.getName());
        fileNameField.addTextChangedListener(this);
        // The selection starts at 0. Directories keep ee at the full length, so their whole name
        // is selected.
        int ss = 0;
        int ee = file.getName().length();
        if (file.isDirectory()) {
            // noop
        } else {
            // select the name without its extension
            final String extension = MimeTypes.getExtension(file.getName());
            if (extension.length() > 0) {
                // Looks for the extension in the lower-cased name. If getExtension gives "docx"
                // for "Report.docx", eol is 7 and ee becomes 6, which selects "Report".
                int eol = file.getName().toLowerCase().lastIndexOf(extension);
                // Requiring eol > 1 makes ee at least 1, so the selection never collapses to an
                // empty range.
                if (eol > 1) {
                    ee = eol - 1;
                }
            }
        }
        fileNameField.setSelection(ss, ee);
    }

    /**
     * Drops every existing LengthFilter and puts the new one first, keeping other filters in their
     * order. For example, [A, LengthFilter(100), B] with max 120 becomes [LengthFilter(120), A,
     * B].
     */
    public static void setLengthFilter(EditText edit_text, int max_length) {
        ArrayList<InputFilter> scorch = new ArrayList<InputFilter>();
        scorch.addAll(Arrays.asList(edit_text.getFilters()));

        Iterator<InputFilter> i = scorch.iterator();
        while (i.hasNext()) {
            InputFilter filter = i.next();
            if (filter instanceof InputFilter.LengthFilter) {
                i.remove();
            }
        }

        scorch.add(0, (InputFilter)new InputFilter.LengthFilter(max_length));
        edit_text.setFilters((InputFilter[])scorch
                .toArray(new InputFilter[scorch.size()]));
    }

    /**
     * Restores the original name and selection; used by the dialog listeners when the user goes
     * back to editing.
     */
    public static void resetFileName(RenameActivity activity) {
        activity.initFileName();
    }

    public static void startRename(RenameActivity activity, String fileName) {
        activity.rename(fileName);
    }

    /**
     * A call made while progressDialog is non-null is ignored, so repeated taps start only one
     * rename.
     */
    private void rename(String fileName) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(ResourceIds.stringId("progress_rename")));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();

            // Trimming matches afterTextChanged, which judged the trimmed name. The untrimmed text
            // is never sent to the file store.
            fileName = fileName.trim();
            FileSystemManager files = ((MxApplication)getApplication())
                    .getFileStore();
            // This activity is the callback, so exactly one of onError or onSuccess ends the
            // in-flight state.
            files.renameFile(file, fileName, this);
        }
    }

    /**
     * Compares extensions ignoring case, so "Notes.TXT" to "notes.txt" renames directly. Each
     * mismatch opens a dialog: "a.txt" to "a" asks about removal, "a" to "a.txt" asks about
     * adding, and "a.txt" to "a.md" asks which format to keep.
     */
    public static void confirmRename(RenameActivity activity, String fileName) {
        String originalName = activity.file.getName();
        String originalExtension = MimeTypes.getExtension(originalName);
        String newExtension = MimeTypes.getExtension(fileName);
        if (originalExtension.equalsIgnoreCase(newExtension)) {
            activity.rename(fileName);
        } else {
            AlertDialog.Builder builder;
            // Both extensions being empty counts as equal above, so this chain only sees the three
            // mismatch cases.
            if (originalExtension.length() > 0 && newExtension.length() == 0) {
                // remove extension query
                builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(
                        ResourceIds.stringId("dlg_rename_removed_extension_format"),
                        new Object[] {originalExtension }));
                builder.setPositiveButton(ResourceIds.stringId("button_rename_remove"),
                        new RenameToNameClickListener(activity, fileName));
                builder.setNegativeButton(android.R.string.cancel,
                        new RenameRetryClickListener(activity));
                // Every query dialog gets the same key listener from
                // BitmapUtils.getSearchKeyListener.
                builder.setOnKeyListener(BitmapUtils.getSearchKeyListener());
                builder.show();
            } else if (originalExtension.length() == 0
                    && newExtension.length() > 0) {
                // add extension query
                builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(
                        ResourceIds.stringId("dlg_rename_added_extension_format"),
                        new Object[] {newExtension }));
                // In the added-extension dialog the positive button means don't add. Its listener
                // receives the typed name and the new extension.
                builder.setPositiveButton(ResourceIds.stringId("button_rename_dont_add"),
                        new RenameStripExtensionClickListener(activity,
                                fileName, newExtension));
                builder.setNegativeButton(ResourceIds.stringId("button_rename_add"),
                        new RenameOriginalNameClickListener(activity, fileName));
                builder.setOnKeyListener(BitmapUtils.getSearchKeyListener());
                builder.show();
            } else {
                // changed extension query
                builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(
                        ResourceIds.stringId("dlg_rename_changed_extension_format"),
                        new Object[] {originalExtension, newExtension }));
                // The positive button label embeds the old extension. Its listener receives both
                // extensions, and the negative button renames to the name as typed.
                builder.setPositiveButton(activity.getString(
                        ResourceIds.stringId("button_rename_keep_old_format"),
                        new Object[] {originalExtension }),
                        new RenameSuffixClickListener(activity, fileName,
                                newExtension, originalExtension));
                // String.format over the raw string gives the same text as getString with format
                // arguments.
                builder.setNegativeButton(
                        String.format(
                                activity.getString(ResourceIds.stringId("button_rename_use_new_format")),
                                new Object[] {newExtension }),
                        new RenameSameNameClickListener(activity, fileName));
                builder.setOnKeyListener(BitmapUtils.getSearchKeyListener());
                builder.show();
            }
        }
    }

    /**
     * Clearing progressDialog re-opens the rename guard, so the user can try again after the error
     * dialog. The error dialog gets a null listener.
     */
    @Override
    public final void onError(Exception ex) {
        AppLog.logFailure(TAG, "Rename failed", ex);
        progressDialog.dismiss();
        progressDialog = null;
        ErrorDialogs.showErrorDialog(this, ex,
                getString(ResourceIds.stringId("dlg_rename_failed_description")),
                null);
    }

    /**
     * The result must be a UriNamePair. Only its name and uri replace the old values; MIME type,
     * parent, dates, size and description are copied from the old file.
     */
    @Override
    public final void onSuccess(Object result) {
        UriNamePair renamed = (UriNamePair)result;
        progressDialog.dismiss();
        progressDialog = null;
        MxFile new_file = new MxFile(renamed.name, file.getMimeType(),
                renamed.uri, file.getParentUri(), file.getCreated(),
                file.getModified(), file.getSizeLong(), file.getDescription());
        Intent dlt = new Intent();
        dlt.putExtra("oldFile", file);
        dlt.putExtra("newFile", new_file);
        // -1 is Activity.RESULT_OK. The caller gets both the old and the new MxFile under
        // "oldFile" and "newFile".
        setResult(-1, dlt);
        AppLog.verbose("TESTPOINT: rename complete");
        finish();
    }

    /**
     * Example: for a file named "Notes.txt", the input "  notes.txt " trims to a case-insensitive
     * match, so OK stays disabled.
     */
    @Override
    public void afterTextChanged(Editable fileName) {
        String name = fileName.toString().trim();
        if (name.length() == 0 || name.startsWith(".")
                || name.equalsIgnoreCase(file.getName())) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * A missing "file" extra logs an error and finishes before any view is looked up.
     */
    protected void onCreateRenameActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.file = (MxFile)getIntent().getSerializableExtra("file");
        if (this.file == null) {
            AppLog.reportError(TAG,
                    "Must pass MxFile to rename in file");
            finish();
            return;
        }

        setContentView(ResourceIds.layoutId("file_name_editor"));

        setTitle(ResourceIds.stringId("dlg_title_rename"));

        okButton = (Button)findViewById(ResourceIds.viewId("file_name_editor_ok_button"));
        okButton.setText(ResourceIds.stringId("button_rename"));
        // Starts disabled because initFileName sets the text before attaching the watcher, so
        // afterTextChanged does not run for the initial name.
        okButton.setEnabled(false);
        okButton.setOnClickListener(new RenameConfirmClickListener(this));

        Button cancelButton = (Button)findViewById(ResourceIds.viewId("file_name_editor_cancel_button"));
        cancelButton.setText(ResourceIds.stringId("format_cancel"));
        cancelButton
                .setOnClickListener(new RenameCancelClickListener(this));

        fileNameField = (EditText)findViewById(ResourceIds.viewId("file_name"));
        // Names longer than 100 characters get a length filter equal to their own length, so the
        // full current name fits in the field.
        if (this.file.getName().length() > 100) {
            RenameActivity.setLengthFilter(this.fileNameField, this.file
                    .getName().length());
        }
        fileNameField.setHint(ResourceIds.stringId("hint_rename_file_name"));
        // Must run after fileNameField and okButton are assigned, since the watcher it attaches
        // touches okButton.
        initFileName();
        AppLog.verbose("TESTPOINT: rename dialog is shown. [fileName:"
                + this.file.getName() + "], [isDirectory:"
                + this.file.isDirectory() + "]");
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
        if (false) {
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
     * Setup is delegated to onCreateRenameActivity, which calls super.onCreate itself.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreateRenameActivity(savedInstanceState);
    }
}
