package unnamed;

import com.qo.android.quickword.Quickword;

/**
 * Selection callback that pins to favorites at both the start and the end of a selection.
 */
public final class ModeSwitchListener implements SelectionCallback2 {
    private Quickword quickword;

    public ModeSwitchListener(Quickword quickword) {
        this.quickword = quickword;
    }

    @Override
    public final void onSelectionStart() {
        // While the spell checker is active, the start of a selection reports a failed save first.
        if (quickword.spellChecker.isEnabled()) {
            quickword.notifySaveFailed();
        }
        Quickword.pinToFavorites();
    }

    @Override
    public final void onSelectionEnd() {
        Quickword.pinToFavorites();
    }
}
