/*
 * Key listener for update dialogs that consumes the search key on both press and release. Every
 * other key is left to default handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener3 implements DialogInterface.OnKeyListener
{
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
        {
            return true;
        }
        return false;
    }
}
