/*
 * A key listener shared through INSTANCE. It consumes the search key so that key gets no default
 * handling, and passes every other key on by returning false.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogSearchKeyListener implements android.content.DialogInterface.OnKeyListener
{
    /**
     * the shared singleton instance
     */
    public static final DialogInterface.OnKeyListener INSTANCE = new DialogSearchKeyListener();
    
    // Private constructor
    private DialogSearchKeyListener()
    {}
    
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        boolean result = false;
        
        switch (keyCode)
        {
            // prevent opening Search dialog
            case KeyEvent.KEYCODE_SEARCH:
                // Returning true marks the event as handled.
                result = true;
                break;

            default:
                break;
        }

        return result;
    }
}
