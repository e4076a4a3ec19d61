/*
 * Logs a verbose test-point message whenever the save button gains or loses focus; it changes no
 * state and never uses its owner.
 */
package unnamed;

import android.view.View;

final class SaveButtonFocusListener implements View.OnFocusChangeListener
{
    private SaveAsController owner;

    SaveButtonFocusListener(SaveAsController saveAsController)
    {
        this.owner = saveAsController;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        AppLog.verbose("TESTPOINT: Save button got focus " + hasFocus);
    }
}
