/*
 * Sends a set of files to another app through Android send intents; a caller launches it with
 * start() or with a content Uri as intent data. onCreate builds the attachment array from the
 * "files" extra, or else from the intent's data Uri, and picks a path. A single local file goes
 * straight to sendSingleFile. Anything else goes through prepareAndSend. It copies files that are
 * not local into a cleared temp folder with the file store's pasteFiles, and PasteTaskCallback
 * picks up from there. The static call* methods let that callback code reach the private send and
 * error steps. Each send path sets RESULT_OK only when some app accepted the intent, and always
 * finishes the activity.
 */
package com.lormelio.mx;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.RecoverableError;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppLog;
import unnamed.Cancellable;
import unnamed.CancelTaskListener;
import unnamed.DiskCache;
import unnamed.ErrorDialogs;
import unnamed.FinishOnDismissListener2;
import unnamed.LocalFileSystem;
import unnamed.MediaFileUtils;
import unnamed.PasteTaskCallback;
import unnamed.ProgressBarDialog;
import unnamed.ProgressController;
import unnamed.RecoverableErrorListener;
import unnamed.ResourceIds;
import unnamed.ToastUtils;

public class SendAttachmentActivity extends Activity implements RecoverableErrorListener {

    private static final String TAG = SendAttachmentActivity.class.getSimpleName();

    /**
     * Filled in onCreate, either from the "files" extra or as a one-element array wrapping the
     * intent's data Uri.
     */
    private MxFile[] attachments;

    /**
     * Appended to the disk cache's writable temp dir. prepareAndSend empties or creates this
     * folder before each copy, so files from an earlier send are dropped.
     */
    private final String attachmentFolderName = "/attachmentFolder";

    public static String getTag() {
        return TAG;
    }

    private void showAccountNotConfigured() {
        ToastUtils.makeToast(getBaseContext(), getString(ResourceIds.stringId("mail_account_is_not_configured")),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Copies into an ArrayList because the list from Arrays.asList is fixed-size and remove would
     * throw. The loop walks backwards so a removal never shifts an entry that is still to be
     * checked. Example: [folder, a.txt, folder] leaves [a.txt], which is sent with request code
     * 39. If only folders were given, no activity is started and an error is logged instead.
     */
    public static void start(Activity activity, MxFile[] fs) {
        ArrayList<MxFile> files = new ArrayList(Arrays.asList(fs));
        for (int k = files.size() - 1; k >= 0; k--) {
            MxFile currentFile = files.get(k);

            if (currentFile.isDirectory()) {
                files.remove(currentFile);
            }
        }
        if (!files.isEmpty()) {
            Intent i = new Intent(activity, SendAttachmentActivity.class);
            i.setType("application/octet-stream");
            i.putExtra("files", files);
            activity.startActivityForResult(i, 39);
        } else {
            AppLog.errorMessage("Nothing to send. Has only folders in the mail file array");
        }
    }

    /**
     * Static entry points that let code outside this class run the private send and error steps on
     * a given instance.
     */
    public static void callSendSingleFile(SendAttachmentActivity activity, MxFile file, String mimeType) {
        activity.sendSingleFile(file, mimeType);
    }

    public static void callShowSendError(SendAttachmentActivity activity, Exception e) {
        activity.showSendError(e);
    }

    public static void callSendMultiple(SendAttachmentActivity activity, ArrayList<Uri> uris) {
        activity.sendMultiple(uris);
    }

    /**
     * A local file that MediaFileUtils finds in the media store is shared through its existing
     * content Uri; any other file is shared through its raw file Uri.
     */
    private void sendSingleFile(MxFile file, String MIMEType) {
        Uri uri = file.getUri();
        // A Uri found in the media store replaces the raw file Uri. When the lookup returns null,
        // the file's own Uri is kept.
        Uri mediaUri = MediaFileUtils.findMediaUri(this, file.getUri().getPath());
        if (mediaUri != null) {
            uri = mediaUri;
        }
        Intent pickIntent = new Intent(Intent.ACTION_SEND);
        pickIntent.putExtra(Intent.EXTRA_STREAM, uri);
        pickIntent.setType(MIMEType);
        boolean sent = false;
        try {
            // If no app handles ACTION_SEND, the exception skips setting sent, and the activity
            // finishes with its default result, RESULT_CANCELED.
            startActivityForResult(pickIntent, 555);
            sent = true;
        } catch (ActivityNotFoundException e) {
            showAccountNotConfigured();
        }

        if (sent) {
            setResult(RESULT_OK);
        }
        finish();
    }

    private void showSendError(Exception e) {
        // The dismiss listener is built with this activity, so closing the error dialog also ends
        // the send.
        ErrorDialogs.showErrorDialog(this, e, getString(ResourceIds.stringId("tbl_could_not_send_file")),
                new FinishOnDismissListener2(this));
    }

    private void sendMultiple(ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.setType("application/octet-stream");
        boolean sent = false;
        try {
            // Started without a request code, unlike the single-file path. The rule is the same:
            // RESULT_OK only when an app accepted the intent, and finish either way.
            startActivity(intent);
            sent = true;
        } catch (ActivityNotFoundException e) {
            showAccountNotConfigured();
        }
        if (sent) {
            setResult(RESULT_OK);
        }
        finish();
    }

    private void prepareAndSend(MxFile[] attachments) {
        // create attachment folder
        DiskCache.init(this, "qo", false);
        File attachmentFolder = new File(DiskCache.getWritableTempDir() + attachmentFolderName);
        if (attachmentFolder.exists()) {
            // Deletes only the folder's direct entries, so the copy that follows starts from an
            // empty folder.
            for (File f : attachmentFolder.listFiles()) {
                f.delete();
            }
        } else {
            attachmentFolder.mkdir();
        }

        int preparingTitle = ResourceIds.stringId("tbl_preparing_file_to_send");
        ProgressBarDialog preparingDialog = new ProgressBarDialog(SendAttachmentActivity.this);
        preparingDialog.setTitle(getString(ResourceIds.stringId("tbl_preparing_files")));
        // separate external files we don't need to copy/download
        ArrayList<MxFile> externalFiles = new ArrayList<MxFile>();
        ArrayList<MxFile> newArrayList = new ArrayList<MxFile>();
        // Splits the attachments: file-scheme Uris are already local and need no copy, while every
        // other attachment is pasted into the attachment folder first.
        for (MxFile attachment : attachments) {
            if (LocalFileSystem.isFileScheme(attachment.getUri())) {
                externalFiles.add(attachment);
            } else {
                newArrayList.add(attachment);
            }
        }
        // The callback is given both the folder and the local list, so it can send copied and
        // uncopied files together once the paste ends.
        PasteTaskCallback callback = new PasteTaskCallback(this, preparingDialog, attachmentFolder, externalFiles);
        if (newArrayList.size() > 0) {
            MxFile[] newAttachments = newArrayList.toArray(new MxFile[0]);
            // Errors raised while pasting are reported to ProgressController. This activity is
            // passed to it as the RecoverableErrorListener, so they end in onRecoverableError and
            // the error dialog.
            ProgressController errorListener = new ProgressController(SendAttachmentActivity.this,
                    preparingDialog, preparingTitle, ResourceIds.stringId("progress_format"),
                    ResourceIds.stringId("error_paste_could_not_paste"),
                    this);
            if (!preparingDialog.isShowing()) {
                preparingDialog.show();
            }

            Cancellable cancellable = ((MxApplication) getApplication()).getFileStore().pasteFiles(newAttachments,
                    Uri.fromFile(attachmentFolder), null, false, callback, errorListener);
            // The cancel listener is set only after pasteFiles returns its Cancellable, so
            // cancelling the dialog stops that paste task.
            preparingDialog.setOnCancelListener(new CancelTaskListener(this, cancellable));
        } else {
            // With nothing to copy, the local Uris are sent directly and the progress dialog is
            // never shown.
            ArrayList<Uri> toSend = new ArrayList<Uri>();
            for (MxFile file : externalFiles) {
                toSend.add(file.getUri());
            }
            sendMultiple(toSend);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreateSendAttachmentActivity(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    public void onCreateSendAttachmentActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared first so that each run of onCreate rebuilds the array only from the current
        // intent.
        attachments = null;

        Intent intent = getIntent();
        List<MxFile> intentAttachments = (List<MxFile>) intent.getSerializableExtra("files");
        // Fallback when no file list was passed: the intent's data Uri describes one file.
        if (intentAttachments == null || intentAttachments.isEmpty()) {
            Uri uri = intent.getData();
            Uri innerUri;
            try {
                innerUri = MxContentProvider.unwrapUri(uri);
            } catch (IllegalArgumentException e) {
                // If unwrapping fails, the Uri is used as given. The exception is thrown only when
                // no Uri is left at all.
                AppLog.warningWithTag(TAG, "Can't paste content Uri " + uri);
                innerUri = uri;
            }
            if (innerUri == null) {
                throw new IllegalArgumentException(
                        "Must pass content Uri or non-empty ArrayList<MxFile> in serializable extrafiles");
            }
            String mimeType = intent.getType();
            if (mimeType == null) {
                // With no explicit intent type, the MIME type is read from the Uri's "MIME-TYPE"
                // query parameter.
                mimeType = uri.getQueryParameter("MIME-TYPE");
            }
            String sourceUri = intent.getStringExtra("com.lormelio.android.SourceUri");
            MxFile singleFile = new MxFile(sourceUri, mimeType, innerUri);
            attachments = new MxFile[1];
            attachments[0] = singleFile;
        } else {
            attachments = intentAttachments.toArray(new MxFile[intentAttachments.size()]);
        }

        // Only one local file skips prepareAndSend. Example: two local files still go through
        // prepareAndSend, but since none needs copying it sends them at once with sendMultiple.
        if (attachments.length == 1) {
            MxFile attachment = attachments[0];
            if (LocalFileSystem.isFileScheme(attachment.getUri())) {
                sendSingleFile(attachment, attachment.getMimeType());
            } else {
                prepareAndSend(attachments);
            }
        } else {
            prepareAndSend(attachments);
        }
    }

    @Override
    public final void onRecoverableError(RecoverableError error) {
        showSendError(error.exception);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResultSendAttachmentActivity(requestCode, resultCode, data);
    }

    protected void onActivityResultSendAttachmentActivity(int requestCode,
            int resultCode, Intent data) {
        if (resultCode == 555) {
            finish();
        }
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

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        return super.onCreateDialog(id, args);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

}
