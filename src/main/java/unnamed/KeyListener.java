/*
 * Lets the Enter key submit a password dialog by clicking its positive button.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

/**
 * Enter in the password field presses OK.
 */
public final class KeyListener implements View.OnKeyListener
{
    private final PasswordDialog dialog;

    public KeyListener(PasswordDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Acting only on the key's release means one press clicks once; the down event is left
        // unhandled.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)
        {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            return true;
        }
        return false;
    }
}
