package unnamed;

import android.view.View;

import com.qo.android.quickword.Quickword;

/**
 * Click handler that selects the next misspelling.
 */
public final class PanelShowClickListener implements View.OnClickListener {
    private Quickword quickword;

    public PanelShowClickListener(Quickword quickword) {
        this.quickword = quickword;
    }

    @Override
    public final void onClick(View view) {
        // The spell checker is read on each click; the next misspelling is selected.
        quickword.spellChecker.findNextMisspelling();
    }
}
