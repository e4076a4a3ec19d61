/*
 * Ends the file list activity whenever the dialog it watches is dismissed, whether by a button,
 * the back key or code, without setting a result.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.FileListActivity;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener
{
    private FileListActivity activity;

    public FinishOnDismissListener(final FileListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog)
    {
        activity.finish();
    }
}
