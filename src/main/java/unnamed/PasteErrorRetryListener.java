/*
 * Button handler for a paste error dialog that calls skip() on the RecoverableError when clicked,
 * the same call the continue handler makes.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.PasteActivity;
import com.lormelio.mx.engine.RecoverableError;

/**
 * Retry handling a specific error during a paste activity.
 */
public final class PasteErrorRetryListener implements DialogInterface.OnClickListener
{
    private PasteActivity    activity;
    private RecoverableError error;
    
    public PasteErrorRetryListener(PasteActivity activity, RecoverableError error)
    {
        this.activity = activity;
        this.error = error;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        error.skip();
    }
}
