/*
 * Handles a tap in the dictionary choice list: closes the dialog, then selects the dictionary by
 * its list position.
 */
package unnamed;

import android.content.DialogInterface;

final class DictSelectListener implements DialogInterface.OnClickListener {
    private SpellCheckDictClickListener owner;

    DictSelectListener(SpellCheckDictClickListener what) {
        owner = what;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        dialog.dismiss();
        owner.quickword.spellChecker.selectDictionary(item);
    }
}
