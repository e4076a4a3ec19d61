/*
 * Focuses the password field first, then asks the InputMethodManager to show the keyboard for it
 * with no flags. A keyboard requested for an unfocused view may not appear.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Puts the caret in the password field and brings up the keyboard once the dialog shows.
 */
public final class FocusRunnable implements Runnable
{
    private final PasswordDialog dialog;

    public FocusRunnable(PasswordDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        dialog.passwordField.requestFocus();
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(dialog.passwordField, 0);
    }
}
