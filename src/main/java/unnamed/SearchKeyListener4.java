package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the search key.
 *
 */
final class SearchKeyListener4
    implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true (consumed) only for the search key, on both key down and key up.
        return event.getKeyCode() == KeyEvent.KEYCODE_SEARCH;
    }
}
