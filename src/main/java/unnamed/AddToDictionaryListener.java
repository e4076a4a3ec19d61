/*
 * Click handler for the add-to-dictionary action. It hides the spell-check toolbar and hands the
 * lowercased word to the suggestion store, which queues it for the user lexicon and ignores it at
 * once. It then dismisses the toolbar.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickword.spellcheck.SuggestionToolbar;

public final class AddToDictionaryListener implements View.OnClickListener {
    private SuggestionToolbar toolbar;
    private String word;

    public AddToDictionaryListener(SuggestionToolbar toolbar, String word) {
        this.toolbar = toolbar;
        this.word = word;
    }

    @Override
    public final void onClick(View view) {
        this.toolbar.spellCheck.hideToolbar();
        this.toolbar.spellCheck.getSuggestionStore().addToUserDictionary(this.word.toLowerCase());
        this.toolbar.spellCheck.hideToolbar();
        SuggestionToolbar.dismiss(this.toolbar);
    }
}
