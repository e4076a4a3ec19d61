/*
 * Button handler for a paste error dialog that answers the RecoverableError by calling its skip().
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.PasteActivity;
import com.lormelio.mx.engine.RecoverableError;

/**
 * Continue handling a specific error during a paste activity.
 */
public final class PasteErrorContinueListener implements DialogInterface.OnClickListener
{
    private PasteActivity    activity;
    private RecoverableError error;
    
    public PasteErrorContinueListener(PasteActivity activity, RecoverableError error)
    {
        this.activity = activity;
        this.error = error;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The which argument is ignored, so this handler can be attached to any button.
        error.skip();
    }

}
