/*
 * Shows a name-entry dialog for a new zip archive of the files handed to start, then passes the
 * chosen name to the application's file store, which writes the archive into the destination
 * folder. start packs the destination URI and file list into the Intent, and onCreate unpacks
 * them, derives a default name and opens the dialog. Public static helpers take the activity as an
 * argument and expose its private fields and methods to other classes. confirmRename checks how
 * the extension changed, archiveWithName records the name and closes the editor, and
 * startArchiving shows progress while pasteFiles runs.
 */
package com.lormelio.mx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.qo.android.R;
import com.lormelio.mx.engine.MxFile;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppLog;
import unnamed.ArchiveNameClickListener;
import unnamed.BitmapUtils;
import unnamed.Cancellable;
import unnamed.CancelClickListener2;
import unnamed.CancelFinishListener;
import unnamed.ConfirmClickListener2;
import unnamed.CreateArchiveClickListener;
import unnamed.DismissClickListener4;
import unnamed.ErrorDialogs;
import unnamed.MimeTypes;
import unnamed.PasteCallback;
import unnamed.ProgressBarDialog;
import unnamed.ProgressController;
import unnamed.RenameClickListener;
import unnamed.ReplaceExtensionClickListener;
import unnamed.ResourceIds;
import unnamed.RetryClickListener2;
import unnamed.StripExtensionClickListener;
import unnamed.TaskCancelListener;
import unnamed.UseNameClickListener;

/**
 * Responsible for creating zip archives.
 * 
 */

public class CreateArchiveActivity extends Activity implements TextWatcher {
    private static final String TAG = CreateArchiveActivity.class.getSimpleName();

    /**
     * Null until archiveWithName records an accepted name; other classes read it through
     * getChosenName.
     */
    private String chosenName;
    /**
     * Suggested name built in onCreate; confirmRename always compares the typed extension against
     * this one, not against an earlier chosen name.
     */
    private String defaultName;

    /**
     * Name editor built in onCreate; archiveWithName dismisses it once a name is accepted.
     */
    private Dialog dialog;
    private Button okButton;
    private EditText nameEditor;

    /**
     * Folder that receives the archive, parsed from the Intent extra; left null if onCreate
     * finishes early for a missing destination.
     */
    private Uri destinationUri;
    /**
     * Holds at least one entry once onCreate passes its checks, and is handed unchanged to
     * pasteFiles on every archiving attempt.
     */
    private MxFile[] filesToArchive;

    /**
     * Return the number of characters in a file's name without extension and without the '.'
     * before it.
     * 
     * @param fileName
     *            File base name as a string.
     * @return Integer number of characters in name without extension
     */
    private static int getNameLengthWithoutExtension(final String fileName) {
        /* Find extension (equals "" if none) */
        String ext = MimeTypes.getExtension(fileName);

        /* Default to whole name's length if no extension */
        int len = fileName.length();

        // Example: for "report.txt" with extension "txt", lastIndexOf finds 7, so len becomes 6,
        // the length of "report".
        if (ext.length() > 0) {
            /*
             * There is an extension. Search for it in the lower-cased name and truncate at the '.'
             * preceding it (if it's just '.gz', don't truncate)
             */
            final int indexDot = fileName.toLowerCase().lastIndexOf(ext);
            // Requires at least two characters before the extension: for ".gz" with extension "gz"
            // the index is 1, so the whole length 3 is kept, and a failed search (-1) is ignored
            // the same way.
            boolean foundExt = (indexDot > 1);

            if (foundExt) {
                // Subtracting one drops the character assumed to be the dot before the extension.
                len = indexDot - 1;
            }
        }

        return len;
    }

    /**
     * These static accessors let classes outside this one read the activity's private state.
     */
    public static Dialog getDialog(final CreateArchiveActivity theActivity) {
        return theActivity.dialog;
    }

    public static EditText getNameEditor(final CreateArchiveActivity theActivity) {
        return theActivity.nameEditor;
    }

    public static String getTag() {
        return TAG;
    }

    public static String getChosenName(final CreateArchiveActivity theActivity) {
        return theActivity.chosenName;
    }

    /**
     * The listener is attached after setText, so filling in the default does not run
     * afterTextChanged; only the base name is selected, so typing replaces it and keeps the
     * extension, e.g. "report.zip" selects characters 0 to 6.
     */
    private void initNameField() {
        nameEditor.setText(this.defaultName);
        nameEditor.addTextChangedListener(this);
        int nameLength = getNameLengthWithoutExtension(defaultName);
        nameEditor.setSelection(0, nameLength);
    }

    /**
     * Start the CreateArchiveActivity.
     * 
     * @param initiatorActivity
     *            The Activity starting this one.
     * @param archiveDestination
     *            URI of the folder in which to place the archive file.
     * @param toArchive
     *            MxFiles to be archived.
     */
    public static void start(final Activity initiatorActivity, final Uri archiveDestination, final MxFile[] toArchive) {
        // The extra keys must match the ones onCreate reads; the files travel as a serializable
        // ArrayList.
        Intent intent = new Intent(initiatorActivity, CreateArchiveActivity.class);
        intent.putExtra("com.lormelio.mx.android.destinationToCreateArchive", archiveDestination.toString());
        intent.putExtra("com.lormelio.mx.android.filesToArchive", new ArrayList<MxFile>(Arrays.asList(toArchive)));
        // The caller sees request code 34 in its own onActivityResult.
        initiatorActivity.startActivityForResult(intent, 34);
    }

    /**
     * Resets the editor to defaultName and reselects its base part.
     */
    public static void initNameFieldOf(final CreateArchiveActivity theActivity) {
        theActivity.initNameField();
    }

    public static void showError(final CreateArchiveActivity theActivity, final Exception errorIn) {
        // No dismiss listener is passed, so nothing more runs when the error dialog closes.
        ErrorDialogs.showErrorDialog(theActivity, errorIn, theActivity.getString(R.string.dlg_archive_creation_failed_description), null);

    }

    /**
     * Decides, from the extensions of defaultName and the new name compared ignoring case, whether
     * to archive at once or first ask the user; a name whose extension differs only in case goes
     * straight to archiveWithName.
     */
    public static void confirmRename(final CreateArchiveActivity theActivity, final String newFileName) {
        AlertDialog.Builder builder;
        String originalExt = MimeTypes.getExtension(theActivity.defaultName);
        String newExt = MimeTypes.getExtension(newFileName);

        /* If extensions are the same, simply rename */
        if (originalExt.equalsIgnoreCase(newExt)) {
            theActivity.archiveWithName(newFileName);

            /* If it would change to no extension, ask if we should remove it */
        } else if ((originalExt.length() > 0) && (newExt.length() == 0)) {
            // Case where a default with an extension would lose it; the message names the dropped
            // extension.
            builder = new AlertDialog.Builder(theActivity);
            builder.setMessage(theActivity.getString(R.string.dlg_rename_removed_extension_format, originalExt));
            builder.setPositiveButton(R.string.button_rename_remove, new ArchiveNameClickListener(theActivity, newFileName));
            builder.setNegativeButton(android.R.string.cancel, new RetryClickListener2(theActivity));
            // Blocks the search key while the prompt is shown, matching onSearchRequested for the
            // activity.
            builder.setOnKeyListener(BitmapUtils.getSearchKeyListener());
            builder.show();

            /* If it would add an extension where there was none, ask if we should */
        } else if ((originalExt.length() == 0) && (newExt.length() > 0)) {
            // Case where a default without an extension would gain one; the positive button's
            // listener also receives newExt.
            builder = new AlertDialog.Builder(theActivity);
            builder.setMessage(theActivity.getString(R.string.dlg_rename_added_extension_format, newExt));
            builder.setPositiveButton(R.string.button_rename_dont_add, new StripExtensionClickListener(theActivity, newFileName, newExt));
            builder.setNegativeButton(R.string.button_rename_add, new RenameClickListener(theActivity, newFileName));
            builder.setOnKeyListener(BitmapUtils.getSearchKeyListener());
            builder.show();

            /* If it would change extensions, ask if we should keep the old one */
        } else {
            // Remaining case: both extensions are non-empty and differ; the positive label is
            // formatted with originalExt and its listener receives both extensions.
            builder = new AlertDialog.Builder(theActivity);
            builder.setMessage(theActivity.getString(R.string.dlg_rename_changed_extension_format, originalExt, newExt));
            builder.setPositiveButton(theActivity.getString(R.string.button_rename_keep_old_format, originalExt), new ReplaceExtensionClickListener(theActivity, newFileName,
                    newExt, originalExt));
            builder.setNegativeButton(String.format(theActivity.getString(R.string.button_rename_use_new_format), newExt), new UseNameClickListener(theActivity, newFileName));
            builder.setOnKeyListener(BitmapUtils.getSearchKeyListener());
            builder.show();
        }
    }

    /**
     * @param theActivity
     *            The activity that does the archiving.
     * @param newFileName
     *            New name of the file.
     * @param overWrite
     *            whether to overwrite an existing file.
     */
    public static void addToArchive(final CreateArchiveActivity theActivity, final String newFileName, final Boolean overWrite) {
        // Skips the rename checks and dialog dismissal and goes straight to startArchiving with
        // the caller's overwrite value.
        theActivity.startArchiving(newFileName, overWrite);
    }

    /**
     * Always passes overWrite as false; addToArchive is the only method here that can pass another
     * value.
     */
    private void archiveWithName(final String newName) {
        /* Dismiss the name editor dialog */
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        this.chosenName = newName;
        startArchiving(newName, Boolean.FALSE);
    }

    /**
     * @param newFileName
     *            The name that was requested.
     * @param overWrite
     *            Whether to overwrite an existing file of the given name.
     */
    private void startArchiving(final String newFileName, final Boolean overWrite) {
        final int PROGRESS_TITLE_ID = R.string.dlg_adding_file_to_archive_format;
        // The title format is filled with an empty string here; the same resource id is handed to
        // ProgressController together with the progress and error string ids.
        String title = String.format(getString(PROGRESS_TITLE_ID), "");
        ProgressBarDialog progress = new ProgressBarDialog(this);
        progress.setTitle(title);

        PasteCallback pasteCallback = new PasteCallback(this, progress);
        ProgressController progressController = new ProgressController(this, progress, PROGRESS_TITLE_ID,
                R.string.progress_format, R.string.error_create_archive_could_not_create_archive, null);
        progress.show();

        // The archive name and overwrite flag go to the file store's pasteFiles together with both
        // callback objects.
        Cancellable task = ((MxApplication) getApplication()).getFileStore().pasteFiles(filesToArchive, destinationUri, newFileName, overWrite,
                pasteCallback, progressController);
        // Cancel wiring comes after pasteFiles, because TaskCancelListener needs the Cancellable
        // it returns.
        progress.setOnCancelListener(new TaskCancelListener(this, task));
    }

    /**
     * Same path as confirmRename's equal-extension case: closes the editor, records the name and
     * archives without overwrite.
     */
    public static void onNameChosen(final CreateArchiveActivity theActivity, final String newFileName) {
        theActivity.archiveWithName(newFileName);
    }

    /**
     * Titled as a generic error; the cancel and overwrite buttons each get a listener bound to
     * this activity.
     */
    public static void showOverwriteWarning(final CreateArchiveActivity theActivity, final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(theActivity).setTitle(R.string.dlg_title_generic_error).setMessage(
                message);
        builder.setNegativeButton(android.R.string.cancel, new CancelClickListener2(theActivity));
        builder.setPositiveButton(R.string.button_overwrite, new ConfirmClickListener2(theActivity));
        builder.create().show();
    }

    /**
     * Enables the "OK" button if the entered name is not empty and does not start with '.'.
     * 
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(final Editable editable) {
        // Trimming first means "  .zip" counts as ".zip" and disables OK, and a name of only
        // spaces counts as empty.
        String currentName = editable.toString().trim();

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
        // Delegates to onCreateCreateArchiveActivity, which calls super.onCreate itself.
        boolean needCallSuper = true;

        if (needCallSuper) {
            onCreateCreateArchiveActivity(savedInstanceState);
        }
    }

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    protected void onCreateCreateArchiveActivity(final Bundle savedInstanceState) {
        // super.onCreate runs first, before any early finish or dialog setup.
        super.onCreate(savedInstanceState);

        this.destinationUri = null;

        String destination = getIntent().getStringExtra("com.lormelio.mx.android.destinationToCreateArchive");

        if (destination == null) {
            AppLog.reportError(TAG, "Must pass destination URI in String extra com.lormelio.mx.android.destinationToCreateArchive");
            // A missing destination gives the caller RESULT_CANCELED, and the return skips all
            // dialog setup.
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;

        } else {
            this.destinationUri = Uri.parse(destination);

            // The unchecked cast relies on start having put an ArrayList of MxFile under this key.
            @SuppressWarnings("unchecked")
            ArrayList<MxFile> filesToBeArchived = (ArrayList<MxFile>) getIntent().getSerializableExtra("com.lormelio.mx.android.filesToArchive");

            // An empty list is rejected like a missing one, so the default-name logic below can
            // always index the first file.
            if ((filesToBeArchived == null) || (filesToBeArchived.size() == 0)) {
                AppLog.reportError(TAG, "Must pass array of files to be archived in com.lormelio.mx.android.filesToArchive");
                this.setResult(Activity.RESULT_CANCELED);
                this.finish();
                return;

            } else {
                filesToArchive = new MxFile[filesToBeArchived.size()];
                // The presized array fits exactly, so toArray fills and returns it.
                filesToArchive = filesToBeArchived.toArray(filesToArchive);
            }
        }

        this.dialog = new Dialog(this);

        this.dialog.setContentView(R.layout.file_name_editor);
        this.dialog.setTitle(R.string.dlg_title_create_archive);
        // Pans instead of resizing and shows the keyboard as soon as the dialog appears.
        this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        this.okButton = (Button) this.dialog.findViewById(R.id.file_name_editor_ok_button);
        okButton.setText(R.string.button_create);
        // Enabled up front because the default name is never empty and initNameField adds the
        // watcher only after filling it in.
        okButton.setEnabled(true);
        okButton.setOnClickListener(new CreateArchiveClickListener(this));

        Button cancelButton = (Button) this.dialog.findViewById(R.id.file_name_editor_cancel_button);
        cancelButton.setOnClickListener(new DismissClickListener4(this));

        // Cancelling the dialog, for example with the back key, goes to CancelFinishListener
        // rather than to the Cancel button's listener.
        dialog.setOnCancelListener(new CancelFinishListener(this));

        // don't let search be triggered
        this.dialog.setOnKeyListener(BitmapUtils.getSearchKeyListener());

        this.nameEditor = (EditText) this.dialog.findViewById(R.id.file_name);

        /* Set the file name */
        if ((this.filesToArchive.length == 1) && (this.filesToArchive[0].isDirectory())) {
            this.defaultName = this.filesToArchive[0].getName() + ".zip";
        } else if ((this.filesToArchive.length == 1) && (!this.filesToArchive[0].isDirectory())) {
            String oldName = this.filesToArchive[0].getName();
            int endIndex = getNameLengthWithoutExtension(oldName);
            this.defaultName = oldName.substring(0, endIndex) + ".zip";
        } else {
            this.defaultName = getString(ResourceIds.stringId("new_archive")) + ".zip";
        }

        /* Finish setup */
        this.initNameField();
        // Shown last so the name is already filled and selected when it appears.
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
            // Returns whatever the superclass builds; the name dialog is created directly in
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

        if (needCallSuper) {
            // Pass-through; nothing extra happens when the activity stops.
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
