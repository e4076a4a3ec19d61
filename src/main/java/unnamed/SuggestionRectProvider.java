/*
 * Supplies the anchor rectangle for the suggestion toolbar, spanning the selected word from its
 * start position to the position just past its last character. When the layout is changing, the
 * cursor is nested, or the spell check has no selected word, position or text, it returns the last
 * rectangle it computed. That rectangle starts as an empty Rect.
 */
package unnamed;

import android.graphics.Rect;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.spellcheck.SuggestionToolbar;

public final class SuggestionRectProvider implements AnchorRectProvider {
	private SuggestionToolbar toolbar;
	private PageControl pageControl;
	private Rect cachedRect;

	public SuggestionRectProvider(SuggestionToolbar toolbar, PageControl pageControl) {
		this.toolbar = toolbar;
		this.pageControl = pageControl;
		this.cachedRect = new Rect();
	}

	@Override
	public final Rect getAnchorRect() {
		if (this.pageControl.isLayoutChanging()) {
			return this.cachedRect;
		} else if (this.pageControl.getSelectionManager().getCursor().isNested()) {
			return this.cachedRect;
		} else {
			TextPosition selectedWord = this.toolbar.spellCheck.getSelectedWord();
			if (selectedWord == null) {
				return this.cachedRect;
			} else {
				TextPosition textPosition = this.toolbar.spellCheck.getCurrentPosition();
				if (textPosition == null) {
					return this.cachedRect;
				}
				String selectedText = this.toolbar.spellCheck.getSelectedText();

				if (selectedText == null) {
					return this.cachedRect;
				} else {
					// The end position lies cursorPos plus the selected text length into the same
					// paragraph position.
					int cursorPos = textPosition.getCursorPos();
					int i = cursorPos + selectedText.length();

					TextPosition endPosition = new TextPosition(textPosition, i);
					float abounds[] = PathNode.getBounds(textPosition, this.pageControl, false,
							true);
					float bbounds[] = PathNode.getBounds(endPosition, this.pageControl, false,
							true);

					// Left and top come from the start bounds, and right from the end bounds plus
					// one pixel; bottom adds element 2 to the end's top. Start bounds 100, 40 and
					// end bounds 160, 40, 18 give Rect(100, 40, 161, 58).
					int left = (int) abounds[0];
					int top = (int) abounds[1];
					int right = (int) bbounds[0] + 1;
					int bottom = (int) (bbounds[1] + bbounds[2]);

					Rect localRect = new Rect(left, top, right, bottom);
					this.cachedRect = localRect;

					return localRect;
				}
			}
		}

	}
}
