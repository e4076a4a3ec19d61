/*
 * Searches backward for the nearest flagged word before a start point. It reads each paragraph's
 * cached check result by the paragraph's shared id and writes the hit into the shared one-element
 * result array. matches returns false only after it has stored a hit there.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XParagraph;

final class BackwardSpellMatch extends ParagraphMatcher {
	private SpellCheckController controller;
	private TextPosition start;
	private TextPosition end;
	private TextPosition[] result;

	BackwardSpellMatch(SpellCheckController controller, TextPosition start, TextPosition end, TextPosition[] result) {
		this.controller = controller;
		this.start = start;
		this.end = end;
		this.result = result;
	}

	@Override
	public final boolean matches(TextPosition textPosition, XParagraph xParagraph) {
		boolean result = true;
		// Paragraphs after start are passed over. In the start paragraph itself only offsets
		// before end's cursor count: offsets 3, 10, 20 with cursor 15 give 10.
		if (TextPosition.POSITION_COMPARATOR.compare(textPosition, this.start) <= 0) {
			SpellCheckEntry result1 = this.controller.suggestionStore.getResult(String.valueOf(xParagraph.getSharedId()));
			if (result1 != null && !result1.hasNoErrors()) {
				// Walking from the last offset keeps the hit nearest to the search point, and
				// negative offsets are skipped.
				for (int j = result1.offsets.length - 1; j >= 0; j--) {
					if (result1.offsets[j] >= 0
							&& (!textPosition.equals(this.start) || result1.offsets[j] < this.end.getCursorPos())) {
						this.result[0] = new TextPosition(textPosition, result1.offsets[j]);
						return false;
					}
				}
			}
		}
		return result;
	}
}
