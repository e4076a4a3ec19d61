/*
 * Completion callback for loading a file in OpenActivity: on success it builds a view intent for
 * the transferred file and launches it, and on failure it reports the error. Documents and text go
 * to the app's own dispatcher class. The intent carries extras that let the viewer save back to
 * the source location and tell it whether writing is allowed. The progress dialog is dismissed at
 * once on error, but on success only after the launch succeeds.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;

import com.lormelio.mx.MxApplication;
import com.lormelio.mx.OpenActivity;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.remote.Service;
import com.lormelio.mx.exceptions.FileNotFoundException;

import java.io.IOException;
import java.util.concurrent.CancellationException;

public final class OpenFileCallback implements AsyncCallback
{
    private OpenActivity activity;
    /**
     * When true, the viewer is started for a result with request code 101 and this activity stays
     * open to receive it; when false, this activity finishes after launching.
     */
    private boolean startForResult;

    public OpenFileCallback(OpenActivity activity, boolean startForResult)
    {
        this.activity = activity;
        this.startForResult = startForResult;
    }

    @Override
    public final void onError(Exception exception)
    {
        OpenActivity.getProgressDialog(activity).dismiss();
        if (exception instanceof CancellationException)
        {
            // A cancelled load closes the activity without an error message.
            activity.finish();
        }
        else
        {
            // This is the app's own FileNotFoundException type; the missing file's Uri is removed
            // from the account manager's records before the error is reported.
            if (exception instanceof FileNotFoundException)
            {
                ((MxApplication) activity.getApplication()).getAccountManager().removeUri(
                    OpenActivity.getFile(activity).getUri());
            }

            AppLog.logFailure(OpenActivity.getTag(), "Error opening file", exception);
            OpenActivity.handleError(activity, exception);
        }
    }

    @Override
    public final void onSuccess(Object object)
    {
        FileTransferRequest request = (FileTransferRequest) object;
        MxFile file = request.target;

        Uri uri;
        try
        {
            uri = OpenActivity.resolveUriFor(activity, request);
        }
        catch (IOException e)
        {
            // IO specific error
            OpenActivity.handleError(activity, e);
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The MIME type is lower-cased once so the intent type and the document check see the same
        // form, e.g. application/PDF becomes application/pdf.
        String lower = file.getMimeType().toLowerCase();
        intent.setDataAndType(uri, lower);

        if (MimeTypes.isDocumentOrText(lower))
        {
            intent.setClassName(activity.getPackageName(), "com.qo.android.lormelio.LormelioDispatcher");
            Intent oldIntent = activity.getIntent();
            // When the launching intent asked to reset the stack, CLEAR_TOP drops activities above
            // an existing dispatcher instance.
            boolean resetStack = oldIntent.getBooleanExtra("com.lormelio.mx.reset_stack", false);
            if (resetStack)
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }

        // Pass through the URIs/paths that the viewing components will need
        // in order to save the file back to the original location.
        intent.putExtra("com.lormelio.mx.saveToUri", request.targetUri);

        // mark no write possible state
        if (!file.canPerform(Service.Action.explore_write))
        {
            intent.putExtra("no_write", true);
        }
        // mark last modified state
        intent.putExtra("last_modified", file.getFormattedModified(DateFormat
            .getMediumDateFormat(activity.context), DateFormat.getTimeFormat(activity.context)));

        if (request.newName != null)
        {
            intent.putExtra("com.lormelio.mx.saveToFolderName", request.newName);
        }

        try
        {
            if (startForResult)
            {
                activity.startActivityForResult(intent, 101);
            }
            else
            {
                activity.startActivity(intent);
            }
        }
        catch (ActivityNotFoundException e)
        {
            OpenActivity.handleError(activity, e);
            return;
        }

        OpenActivity.getProgressDialog(activity).dismiss();
        if (!startForResult)
        {
            activity.finish();
        }
    }
}
