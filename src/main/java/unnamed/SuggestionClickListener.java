/*
 * Click handler for one suggestion button. It keeps the flagged word's position, the word and the
 * chosen replacement, and on click passes all three to SuggestionToolbar.replaceWord.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickword.spellcheck.SuggestionToolbar;

public final class SuggestionClickListener implements View.OnClickListener {
	private com.qo.android.quickword.spellcheck.SuggestionToolbar toolbar;
	private TextPosition position;
	private String word;
	private String replacement;

	public SuggestionClickListener(
			SuggestionToolbar toolbar, TextPosition position, String word, String replacement) {
		this.toolbar = toolbar;
		this.position = position;
		this.word = word;
		this.replacement = replacement;
	}

	@Override
	public final void onClick(View view) {
		SuggestionToolbar.replaceWord(this.toolbar, this.position, this.word, this.replacement);
	}
}
