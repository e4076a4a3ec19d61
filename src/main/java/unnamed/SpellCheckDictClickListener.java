/*
 * On click, opens a single-choice dialog that lists the spell-check dictionaries, with the current
 * one checked. Picking an entry goes to DictSelectListener.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.qo.android.quickword.Quickword;

public final class SpellCheckDictClickListener implements View.OnClickListener {
    final Quickword quickword;

    public SpellCheckDictClickListener(Quickword quickword) {
        this.quickword = quickword;
    }

    @Override
    public final void onClick(View view) {
        // The adapter maps the keys "name" and "legal" onto views text1 and text2 of the two-line
        // checkable row layout.
        Dialog dialog = DialogFactory.createBuilder(Quickword.getInstance()).setSingleChoiceItems(new MappedViewAdapter(quickword.asContext(), Quickword.getSpellCheckDictionaries(quickword), ResourceIds.layoutId("list_two_lines_checkable"), new String[] {"name", "legal"}, new int[] {ResourceIds.viewId("text1"), ResourceIds.viewId("text2")}), quickword.spellChecker.getSelectedDictionaryIndex(), new DictSelectListener(this)).create();
        dialog.setTitle(ResourceIds.stringId("spell_check_select_dict"));
        dialog.show();
    }
}
