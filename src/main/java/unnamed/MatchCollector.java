/*
 * Paragraph visitor for a TextSearch walking the document: for each paragraph with matches, it
 * appends a MatchGroup at that position to the search's list.
 */
package unnamed;

import java.util.List;

import org.apache.poi.xwpf.usermodel.XParagraph;

final class MatchCollector extends ParagraphMatcher {
	private TextSearch search;

	MatchCollector(TextSearch search) {
		this.search = search;
	}

	@Override
	public final boolean matches(final TextPosition position, final XParagraph paragraph) {
		final List ranges = search.findRanges(paragraph);
		if (!ranges.isEmpty()) {
			final MatchGroup group = new MatchGroup(position, ranges);
			search.matches.add(group);
			// The first group found makes its first range the current result.
			if (search.groupIndex == -1) {
				search.rangeIndex = 0;
				search.groupIndex = 0;
			}
		}
		return true;
	}

	@Override
	public final Object getData() {
		return null;
	}
}
