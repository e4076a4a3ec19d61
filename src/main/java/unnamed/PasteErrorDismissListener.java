/*
 * Button handler for a paste error dialog that answers the RecoverableError by calling its
 * cancel(); which button was pressed is not checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.PasteActivity;
import com.lormelio.mx.engine.RecoverableError;

/**
 * Cancel handling a specific error during a paste activity.
 */
public final class PasteErrorDismissListener implements DialogInterface.OnClickListener
{
    private PasteActivity    activity;
    private RecoverableError error;
    
    public PasteErrorDismissListener(PasteActivity activity, RecoverableError error)
    {
        this.activity = activity;
        this.error = error;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        error.cancel();
    }
}
