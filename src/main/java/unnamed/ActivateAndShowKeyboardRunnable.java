/*
 * Sends the view a down and up press of the D-pad centre key, then asks the input method manager
 * to show the soft keyboard for that view. It is built as a Runnable so it can be posted and run
 * after the view is ready.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Gives the view focus-like activation with a centre-key press and release, then asks for the soft
 * keyboard on it.
 */
public final class ActivateAndShowKeyboardRunnable implements Runnable
{

    private View targetView;

    public ActivateAndShowKeyboardRunnable(View view)
    {
        targetView = view;
    }

    @Override
    final public void run()
    {
        // Down is sent before up so the view sees a complete press.
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        targetView.dispatchKeyEvent(downEvent);

        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        targetView.dispatchKeyEvent(upEvent);

        // The manager is taken from the view's own context, and flags 0 asks for the keyboard with
        // no extra options.
        InputMethodManager imm = (InputMethodManager)targetView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(targetView, 0);
    }
}
