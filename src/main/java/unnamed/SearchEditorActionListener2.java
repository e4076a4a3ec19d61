/*
 * Handles the keyboard action key in the find and replace fields. The search action, or the next
 * action while the replace panel is closed, hides the keyboard and runs the bar's search step. Any
 * other action is handled only for an Enter key-down event, which moves focus to the replace field
 * when the panel is open and searches otherwise. Everything else returns false, leaving the event
 * to default handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener2
implements TextView.OnEditorActionListener {
    private SearchBarController2 owner;
    private KeyboardHelper keyboardHelper;

    SearchEditorActionListener2(SearchBarController2 owner, KeyboardHelper keyboardHelper) {
        this.owner = owner;
        this.keyboardHelper = keyboardHelper;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean b = true;
        if (actionId == 3) {
            this.keyboardHelper.hideKeyboard(v);
            this.owner.performSearch();
        } else if (actionId != 5 || this.owner.replacePanel.isContentVisible()) {
            // A null event, a key other than Enter, or the key-up half of the press is not
            // consumed.
            if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER || event.getAction() == KeyEvent.ACTION_UP) {
                b = false;
            } else if (this.owner.replacePanel.isContentVisible()) {
                this.owner.replaceField.requestFocus();
            } else {
                this.keyboardHelper.hideKeyboard(v);
                this.owner.performSearch();
            }
        } else {
            this.keyboardHelper.hideKeyboard(v);
            this.owner.performSearch();
        }
        return b;
    }
}
