package unnamed;

import com.qo.android.quickword.Quickword;

/**
 * Selection callback that updates the favourites item at both the start and the end of a selection.
 */
public final class ModeSwitchListener implements SelectionCallback2 {
    private Quickword quickword;

    public ModeSwitchListener(Quickword quickword) {
        this.quickword = quickword;
    }

    @Override
    public final void onSelectionStart() {
        // While the spell checker is on, starting a selection closes its panel first.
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
