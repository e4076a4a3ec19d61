/*
 * Receives the outcome of the save-as write. On failure it dismisses the progress dialog and,
 * unless the save was cancelled, shows an error dialog whose actions can retry, overwrite or
 * finish. That dialog is stored on the activity until it is dismissed. On success it returns the
 * URI, name, cookie and size to the caller. It also registers the saved file with a MIME type in
 * the account manager and then finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.qo.android.R;
import com.lormelio.mx.MxApplication;
import com.lormelio.mx.MxContentProvider;
import com.lormelio.mx.SaveFileAsActivity;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.exceptions.InvalidFileNameCharacterException;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CancellationException;

final class SaveFileCallback implements AsyncCallback
{
    private SaveFileAsActivity activity;
    final SaveFileAsController owner;

    SaveFileCallback(SaveFileAsController owner, SaveFileAsActivity activity)
    {
        this.owner = owner;
        this.activity = activity;

    }

    @Override
    public final void onError(Exception exception)
    {
        owner.progressDialog.dismiss();
        // A cancelled write closes the activity without any message.
        if (exception instanceof CancellationException)
        {
            owner.activity.finish();
        }
        else
        {
            AppLog.warnWithThrowable(SaveFileAsActivity.getLogTag(), "Error saving.", exception);
            AppLog.verbose("TESTPOINT: replace dialog is shown");
            String errorString = owner.activity.getString(R.string.error_save_could_not_save);
            ErrorDialogCallback errorActions = new SaveErrorActions2(this);
            Dialog errorDialog = ErrorDialogs.createErrorDialog(owner.activity, exception,
                errorString, false, errorActions);
            // Stored as the activity's current dialog; DismissSaveErrorListener sets it back to
            // null when it closes.
            SaveFileAsActivity.setProgressDialog(owner.activity, errorDialog);
            // For a name with an invalid character, the negative button is relabelled OK.
            if (exception instanceof InvalidFileNameCharacterException) {
                ((AlertDialog) SaveFileAsActivity.getProgressDialog(owner.activity)).getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setText( android.R.string.ok );
            }
            SaveFileAsActivity.getProgressDialog(owner.activity).setOnDismissListener(new DismissSaveErrorListener(this));
        }
    }

    @Override
    public final void onSuccess(Object result)
    {
        Uri uri = (Uri) result;
        owner.progressDialog.dismiss();

        AppLog.verbose("TESTPOINT: File is written to sd card");

        Intent intent = new Intent();
        intent.setData(uri);

        Uri savedUri;

        try
        {
            // If unwrapping throws anything, the returned URI itself is used as the saved URI.
            savedUri = MxContentProvider.unwrapUri(uri);
        }
        catch (Exception e)
        {
            savedUri = uri;
        }

        intent.putExtra("com.lormelio.mx.saveAsName", owner.saveAsName);
        intent.putExtra("com.lormelio.mx.cookie", SaveFileAsActivity.getCookie(owner.activity));
        intent.putExtra("com.lormelio.mx.savedSize", SaveFileAsActivity.getByteCount(owner.activity));

        // setResult once file has been successfully saved.
        owner.activity.setResult(Activity.RESULT_OK, intent);

        String mimeType = "";
        // For destinations that isGdocsUri accepts, the MIME type comes only from a Word or Excel
        // extension of the save-as name; any other extension leaves it empty.
        boolean isRestricted = SaveFileAsActivity.isGdocsUri(SaveFileAsActivity.getDestinationUri(owner.activity));

        if (isRestricted)
        {
            String extension = MediaFileUtils.getExtension(SaveFileAsActivity.getNameForSaveAs(owner.activity));
            List<String> wordExtensions = Arrays.asList(new String[]{ ".docx", ".doc" });
            List<String> excelExtensions = Arrays.asList(new String[]{ ".xlsx", ".xls"});

            if (wordExtensions.contains(extension))
            {
                mimeType = "application/vnd.ms-word";
            }
            if (excelExtensions.contains(extension))
            {
                mimeType = "application/vnd.ms-excel";
            }
        }
        else
        {
            // Otherwise it is resolved from the source URI and its last path segment, the same way
            // FileInfoLoadTask does.
            mimeType = PathOps.resolveName(owner.activity.getContentResolver(), SaveFileAsActivity.getSourceUri(owner.activity),
                SaveFileAsActivity.getSourceUri(
                    owner.activity).getLastPathSegment());
        }
        // An empty type falls back to one guessed from the save-as name; for example a restricted
        // save named "a.pdf" matches neither list and is typed by name.
        String tempMimeType = mimeType.equals("")
            ? MimeTypes.getMimeTypeForName(SaveFileAsActivity.getNameForSaveAs(owner.activity)) : mimeType;

        // The created and modified dates are both set to now; the size is the count stored before
        // the write started.
        MxFile savedFile = new MxFile(SaveFileAsActivity.getNameForSaveAs(owner.activity), tempMimeType, savedUri,
            SaveFileAsActivity.getDestinationUri(owner.activity),
            new Date(), new Date(), SaveFileAsActivity.getByteCount(owner.activity),
            "");

        MxApplication app = (MxApplication) owner.activity.getApplication();
        app.getAccountManager().addAndNotify(savedFile);

        // Finishing comes last, after the result is set and the file is registered.
        owner.activity.finish();

    }
}
