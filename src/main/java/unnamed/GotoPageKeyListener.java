/*
 * Key handler for the goto-page dialog. It consumes the search key. Enter submits the page number
 * while the input field has focus, and every other key returns false so it gets default handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class GotoPageKeyListener implements DialogInterface.OnKeyListener
{
    private GotoPageDialog dlg;
    
    GotoPageKeyListener(GotoPageDialog d)
    {
        dlg = d;
    }
    
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        boolean ret = true;
        // prevent opening Search dialog
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
        {
            return ret;
        }
        
        // Only ACTION_DOWN is checked, so one Enter press submits once and not again on key up.
        // The event is consumed only when the submit runs.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)
                && dlg.pageInput.isFocused())
        {
            dlg.submit();
        }
        else
        {
            ret = false;
        }
        return ret;
    }
}
