/*
 * For each paragraph it is given, drops that paragraph's cached spell-check result and submits the
 * current text for a fresh check under the same shared-id key. It always returns true.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XParagraph;

final class ParagraphCacheUpdater2 extends ParagraphMatcher {
	private SpellCheckController controller;

	ParagraphCacheUpdater2(SpellCheckController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean matches(TextPosition textPosition, XParagraph xParagraph) {
		this.controller.suggestionStore.removeResult(String.valueOf(xParagraph.getSharedId()));
		this.controller.suggestionStore.submitCheck(xParagraph.getText(),
				String.valueOf(xParagraph.getSharedId()));
		return true;
	}
}
