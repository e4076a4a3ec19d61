/*
 * Button handler for a paste error dialog that calls cancel() on the RecoverableError when
 * clicked, the same call the dismiss handler makes.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.PasteActivity;
import com.lormelio.mx.engine.RecoverableError;

/**
 * Skip handling a specific error during a paste activity.
 */
public final class PasteErrorSkipListener implements DialogInterface.OnClickListener
{
    private PasteActivity    activity;
    private RecoverableError error;
    
    public PasteErrorSkipListener(PasteActivity activity, RecoverableError error)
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
