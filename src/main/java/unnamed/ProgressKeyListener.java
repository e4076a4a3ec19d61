/*
 * Key handler for ProgressDialog2. The back key calls the wrapper's cancel(). Returning true for
 * every key means no key reaches default dialog handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProgressKeyListener implements DialogInterface.OnKeyListener
{
    private ProgressDialog2 dlg;
    
    ProgressKeyListener(ProgressDialog2 d)
    {
        dlg = d;
    }
    
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Back key cancels; all keys are consumed
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            dlg.cancel();
        }
        return true;
    }
}
