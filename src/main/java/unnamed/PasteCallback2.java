/*
 * Completion callback for a paste task that first dismisses the progress dialog. On success it
 * returns the pasted files to the caller as RESULT_OK. On failure it treats cancellation as
 * RESULT_CANCELED with no message and turns any other error into an error message.
 */
package unnamed;

import com.qo.android.R;

import android.app.Activity;
import android.content.Intent;

import com.lormelio.mx.Clipboard;
import com.lormelio.mx.PasteActivity;
import com.lormelio.mx.exceptions.NotEnoughMemoryException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CancellationException;

public final class PasteCallback2 implements AsyncCallback
{
    private PasteActivity activity;
    private ProgressBarDialog progressDialog;
    private Clipboard        clipboard;

    public PasteCallback2(PasteActivity activity, ProgressBarDialog progressDialog,
        Clipboard clipboard)
    {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.clipboard = clipboard;
    }

    @Override
    public final void onError(Exception exception)
    {
        progressDialog.dismiss();

        if (exception instanceof CancellationException)
        {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
        else
        {
            // Out-of-memory failures get their own message; every other failure gets the generic
            // could-not-paste text.
            if (exception instanceof NotEnoughMemoryException)
            {
                AppLog.logFailure(PasteActivity.getTag(), "Error pasting due not enough memory",
                    exception);

                String message = activity.getString(ResourceIds.stringId("not_enough_memory"));
                PasteActivity.handleError(activity, exception, message);
            }
            else
            {
                AppLog.logFailure(PasteActivity.getTag(), "Error pasting", exception);

                String message = activity.getString(R.string.error_paste_could_not_paste);
                PasteActivity.handleError(activity, exception, message);
            }
        }
    }

    @Override
    public final void onSuccess(Object object)
    {
        progressDialog.dismiss();

        Intent intent = new Intent();
        intent.putExtra("cut", clipboard.isCutting());
        // The clipboard's file array is copied into an ArrayList so it can go into the intent as a
        // serializable extra.
        intent.putExtra("com.lormelio.android.Files", new ArrayList(Arrays.asList(clipboard.getFiles())));

        // Cleared only after both extras are read, since the result is taken from the clipboard
        // contents.
        clipboard.clear();

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
