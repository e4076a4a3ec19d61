/*
 * Key listener that reports every key as handled by returning true, so no key event, back
 * included, reaches the dialog's own key handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BlockKeyListener implements DialogInterface.OnKeyListener {
    private AutosaveProgressDialog owner;

    BlockKeyListener(AutosaveProgressDialog autosaveProgressDialog) {
        this.owner = autosaveProgressDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
