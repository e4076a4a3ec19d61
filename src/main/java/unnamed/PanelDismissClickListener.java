package unnamed;

import android.view.View;

import com.qo.android.quickword.Quickword;

/**
 * Click handler of the spell-check panel's "previous" button: selects the misspelling before the cursor.
 */
public final class PanelDismissClickListener implements View.OnClickListener {
    private Quickword quickword;

    public PanelDismissClickListener(Quickword quickword) {
        this.quickword = quickword;
    }

    @Override
    public final void onClick(View view) {
        // The spell checker is read on each click, not when the listener is built.
        quickword.spellChecker.findPreviousMisspelling();
    }
}
