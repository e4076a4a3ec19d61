package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.xwpf.usermodel.XParagraph;

/**
 * Holds and manages the results from a search.
 */
public final class TextSearch {
    /**
     * List of group of matches (a group per paragraph, typically)
     */
    protected final List matches = new ArrayList();
	private Pattern pattern;
	/**
	 * Index of the group of matches that contains the current result within {@link #matches}
	 */
	protected int groupIndex = -1;
	/**
	 * Index of the range within the current group of matches that contains the current result
	 */

	protected int rangeIndex = -1;

	public TextSearch() {
		this("");
	}
	
	private TextSearch(String query) {
		// Quoting with LITERAL makes the query match as plain text, so regex metacharacters in
		// user input never act as operators; matching ignores case.
		pattern = Pattern.compile(query, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
	}

	public TextSearch(String query, DocumentContext root) {
		this(query);
		PathNode.walkAllBlocks(root, new MatchCollector(this));
	}

	/**
	 * Returns one MatchRange per occurrence, in text order, with end exclusive; a paragraph with
	 * null text yields an empty list, never null.
	 */
	final List findRanges(final XParagraph paragraph) {
		final List ranges = new ArrayList();
		final String source = paragraph.getText();
		if (source != null) {
			final Matcher m = pattern.matcher(source);
			// assumes that matches will be provided in order and are non-overlapping
			while (m.find()) {
				final MatchRange range = new MatchRange(m.start(), m.end());
				ranges.add(range);
			}
		}
		return ranges;
	}

	/**
	 * Builds the cursor position at the start of the given range inside the group's block; an
	 * out-of-range index throws.
	 */
	public static TextPosition getRangePosition(final MatchGroup group, final int rangeIndex) {
		return new TextPosition(group.position, ((MatchRange) group.ranges.get(rangeIndex)).start);
	}

	public final int getRangeIndex() {
		return rangeIndex;
	}

	public final void clear() {
		rangeIndex = -1;
		groupIndex = -1;
		matches.clear();
	}

	public final TextPosition getCurrentPosition() {
	    // With matches present, this relies on groupIndex and rangeIndex being valid, since -1
	    // would throw here.
	    return matches.isEmpty()?null:getRangePosition((MatchGroup) matches.get(groupIndex), rangeIndex);
	}
	
	public final MatchGroup getCurrentMatch() {
		return (matches != null && matches.size() > groupIndex && groupIndex >= 0) ? ((MatchGroup) matches.get(groupIndex)) : null;
	}

	public final List getMatches() {
		return matches;
	}

	/**
	 * Stops at the first group past the page, so this is correct only while matches stay in
	 * ascending page order, as the walk adds them.
	 */
	public final List getMatchesOnPage(final int page) {
		final ArrayList result = new ArrayList();
		for (final Iterator iterator = matches.iterator(); iterator.hasNext();) {
			final MatchGroup group = (MatchGroup) iterator.next();
			final int groupPage = group.position.getItemIdx(0);
			if (groupPage == page) {
				result.add(group);
			} else if (groupPage > page) { // sorted by position => all following matches are beyond current page => we can stop here
				break;
			}
		}
		return result;
	}

	/**
	 * Moves the current result to the first range at or after the position on the same page; when
	 * none qualifies it falls back to range 0 of the last group tried, or group 0 after running
	 * off the list.
	 */
	public final void seekTo(final TextPosition position) {
		if (!isEmpty()) {
			final int currPage = position.getItemIdx(0);
			groupIndex = 0;
			for (final Iterator iterator = matches.iterator(); iterator.hasNext(); groupIndex++) {
				final MatchGroup group = (MatchGroup) iterator.next();
				final int groupPage = group.position.getItemIdx(0);
				if (groupPage == currPage) {
					if (groupPage == currPage) {
						rangeIndex = 0;
						for (final Iterator rangeIter = group.ranges.iterator(); rangeIter.hasNext(); rangeIndex++) {
							rangeIter.next();
							final TextPosition preStart = getRangePosition(group, rangeIndex);
							if (TextPosition.POSITION_COMPARATOR.compare(position, preStart) <= 0) {
								return; // done; on the current range in the match group
							}
						}
						if (rangeIndex == group.ranges.size()) { // off the end ?
							rangeIndex = 0;
						}
					}
				}
				if (groupPage > currPage) {
					rangeIndex = 0;
					break; // match is on a page beyond where the cursor is
				}
			}
			// The loop ends with groupIndex equal to size when no later page was found, so wrap to
			// the first group.
			if (groupIndex == matches.size()) { // off the end ?
				groupIndex = 0;
			}
		}
	}

	/**
	 * Call after the current range was replaced: rescans the paragraph and keeps the cursor on the
	 * next match, wrapping to the front or resetting to -1 when nothing is left.
	 */
	public final void updateAfterReplace(final XParagraph p) {
		final List newRanges = findRanges(p);
		final MatchGroup group = (MatchGroup) (matches.get(groupIndex));
		final List oldRanges = group.ranges;
		boolean advance = false;
		if (newRanges.isEmpty()) { // no more matches in this paragraph ... remove group
			matches.remove(groupIndex);
			advance = true;
		} else { // make sure range index is correct
			group.ranges = newRanges;
			// Shifts by the change in range count plus one to step past the replaced match; e.g. 3
			// ranges at index 1 that become 2 give 1 + (2 - 3) + 1 = 1.
			rangeIndex += newRanges.size() - oldRanges.size() + 1;
			if (rangeIndex >= newRanges.size()) { // off end of current match group
				advance = true;
				groupIndex++;
			}
		}
		if (advance) { // advance to next group
			if (groupIndex >= matches.size()) { // off the end ?
				if (isEmpty()) {
					groupIndex = -1;
					rangeIndex = -1;
					return;
				}
				groupIndex = 0;
			}
			rangeIndex = 0;
		}
	}

	public final boolean isEmpty() {
		return matches.isEmpty();
	}

	public final boolean isCurrentRange(final int index) {
		return index == rangeIndex;
	}

	public final boolean isCurrentMatch(final MatchGroup group) {
		return group != null && group.equals(getCurrentMatch());
	}

	/**
	 * At the first range of the first group, this wraps to the last range of the last group.
	 */
	public final void moveToPrevious() {
		if (!isEmpty()) {
			if (rangeIndex > 0) {
				rangeIndex--;
			} else {
				if (groupIndex > 0) {
					groupIndex--;
				} else {
					groupIndex = matches.size() - 1; // loop around to back
				}
				rangeIndex = ((MatchGroup) matches.get(groupIndex)).ranges.size() - 1;
			}
		}
	}

	/**
	 * A groupIndex of -1 is treated as "before the first group", so the first step lands on the
	 * first group's range after rangeIndex.
	 */
	public final void moveToNext() {
		if (!isEmpty()) {
			if (groupIndex == -1) {
				groupIndex = 0;
			}
			if (rangeIndex < ((MatchGroup) matches.get(groupIndex)).ranges.size() - 1) {
				rangeIndex++;
			} else {
				if (groupIndex < matches.size() - 1) {
					groupIndex++;
				} else {
					AppLog.verbose("TESTPOINT: get to over the end of the document");
					groupIndex = 0; // loop around to front
				}
				rangeIndex = 0;
			}
		}
	}
}
