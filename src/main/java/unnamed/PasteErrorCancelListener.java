/*
 * Cancel handler for a paste error dialog that passes the cancellation on by calling cancel() on
 * the RecoverableError the dialog was shown for.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.PasteActivity;
import com.lormelio.mx.engine.RecoverableError;

/**
 * Cancel handling a specific error during a paste activity.
 */
public final class PasteErrorCancelListener implements DialogInterface.OnCancelListener
{

    private PasteActivity    activity;
    private RecoverableError error;
    
    public PasteErrorCancelListener(PasteActivity activity, RecoverableError error)
    {
        this.activity = activity;
        this.error = error;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog)
    {
        error.cancel();
    }
}
