/*
 * On any dismissal of its dialog, it reports a canceled result to the caller and closes the file
 * list activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.lormelio.mx.FileListActivity;

public final class ResultCancelDismissListener implements DialogInterface.OnDismissListener
{
    private FileListActivity activity;

    public ResultCancelDismissListener(final FileListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog)
    {
        // The result is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
