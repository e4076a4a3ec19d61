package unnamed;

import android.view.View;

import com.qo.android.quickword.Quickword;

/**
 * Click handler of the spell-check panel's "next" button: selects the misspelling after the cursor.
 */
public final class PanelShowClickListener implements View.OnClickListener {
    private Quickword quickword;

    public PanelShowClickListener(Quickword quickword) {
        this.quickword = quickword;
    }

    @Override
    public final void onClick(View view) {
        // The spell checker is read on each click.
        quickword.spellChecker.findNextMisspelling();
    }
}
