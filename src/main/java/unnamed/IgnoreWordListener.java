/*
 * Click handler for the ignore action. It hides the spell-check toolbar and adds the lowercased
 * word to the store's ignored words, which bumps the store's version so cached results drop the
 * word on their next read. It then dismisses the toolbar.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickword.spellcheck.SuggestionToolbar;

public final class IgnoreWordListener implements View.OnClickListener {
    private SuggestionToolbar toolbar;
    private String word;

    public IgnoreWordListener(SuggestionToolbar toolbar, String word) {
        this.toolbar = toolbar;
        this.word = word;
    }

    @Override
    public final void onClick(View view) {
        this.toolbar.spellCheck.hideToolbar();
        this.toolbar.spellCheck.getSuggestionStore().ignoreWord(this.word.toLowerCase());
        this.toolbar.spellCheck.hideToolbar();
        SuggestionToolbar.dismiss(this.toolbar);
    }
}
