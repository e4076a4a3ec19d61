/*
 * Owns the editor's current TextSearch and paints its matches as highlights on each page. Search
 * and replace tasks install new TextSearch instances and set the searching and replacing flags,
 * and drawHighlights draws nothing while highlights are off or a replace is running.
 * getMatchPosition and scrollToCurrent turn a group or the current range into a cursor position.
 * setHighlightEnabled toggles editing mode and clears results when highlighting is switched off.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

import java.util.Iterator;
import java.util.List;

/**
 * Handles single and multiple-page search.
 * 
 */
public final class SearchController {
    /**
     * Set by the replace tasks while they run; drawHighlights returns early while it is true, so
     * ranges of paragraphs being rewritten are not painted.
     */
    boolean replacing = false;
    
    /**
     * Starts with no matches, since the no-argument constructor compiles a pattern but scans no
     * document.
     */
    public TextSearch search = new TextSearch();

	final PageControl pageControl;
	PageHost editor;

	/**
	 * If set to true, the {@link #drawHighlights(BlockLayout, int, Canvas, float, float, Paint, CursorPath, CursorPath)} method will
	 * draw the highlights
	 */
	public boolean highlightEnabled = false;

    /**
     * Both colours are resolved once from app resources when the controller is built.
     */
    private final int highlightAllColor = Quickword.getInstance().asContext().getResources().getColor(ResourceIds.colorId("QW_highlightAll"));
    private final int highlightCurrentColor = Quickword.getInstance().asContext().getResources().getColor(ResourceIds.colorId("QW_highlightCurrent"));
	/**
	 * Cleared by SearchTask in a finally block when its search ends.
	 */
	boolean searching = false;

    public SearchController(final PageHost editor, final PageControl pageControl) {
        this.pageControl = pageControl;
        this.editor = editor;
    }

    /**
     * Position of a match - used for highlighting and text selection
     */
    final TextPosition getMatchPosition(final MatchGroup group) {
        // Uses the first range's start, so the group must hold at least one range.
        return TextSearch.getRangePosition(group, 0);
    }
    
	final void scrollToCurrent() {
		// getCurrentPosition returns null when there are no matches, in which case nothing is
		// scrolled.
		final TextPosition position = search.getCurrentPosition();
		if (position != null) {
			pageControl.getLayout().moveCursorTo(position);
		}
	}

	/**
	 * Draws the highlights for the requested page
	 * 
	 * @param block the block to draw
	 * @param page the page number in the block layout
	 * @param canvas the canvas to draw onto
	 */
	public final void drawHighlights(BlockLayout block, int page, Canvas canvas, float offsetX, float offsetY, Paint paint, CursorPath cursorStart, CursorPath cursorEnd) {
		if (!highlightEnabled || replacing) {
			return;
		}
		// Only groups whose first item index equals page are returned; the scan stops at the first
		// group beyond it.
		final List matchesOnPage = search.getMatchesOnPage(page);
		TextPosition start;
		TextPosition end;
		if (matchesOnPage != null && matchesOnPage.size() != 0) {
			for (final Iterator matches = matchesOnPage.iterator(); matches.hasNext();) {
				final MatchGroup group = (MatchGroup) matches.next();
				final List matchingRanges = group.ranges;
				if (matchingRanges == null || matchingRanges.isEmpty()) {
					continue;
				}
				int index = -1;
				for (final Iterator iterator = matchingRanges.iterator(); iterator.hasNext();) {
					final MatchRange range = (MatchRange) iterator.next();
					index++; 
					// index counts ranges within the group so it can be compared with the search's
					// current range index.
					start = new TextPosition(group.position, ((MatchRange) group.ranges.get(index)).start);
					end = new TextPosition(group.position, ((MatchRange) group.ranges.get(index)).end);
					// A range is drawn only when it lies within the block's cursorStart and
					// cursorEnd bounds; a null bound leaves that side open.
					if ((cursorStart == null || PathNode.computeIndexInBlock(cursorStart, end, 0, block) <= 0) && (cursorEnd == null || PathNode.computeIndexInBlock(cursorEnd, start, 0, block) >= 0)) {
						TextLayout layout = pageControl.getLayout().getCursorRect(start);
						final CursorPath[] bounds = PathNode.findBoundariesToEnd(start, block, cursorStart, cursorEnd);
						if (bounds != null) {
							int beginLineIndex = bounds[0] != null ? layout.getLineForOffset(bounds[0].index) : 0;
							int endLineIndex = bounds[1] != null ? layout.getLineForOffset(bounds[1].index) : layout.getLineCount();
							final float[] location = PathNode.measureRange(start, block, cursorStart, cursorEnd);
							float left = offsetX + location[0], top = offsetY + location[1];
							if (start.isNested()) {
								left += ((DrawItemTable) block).getLeftOffset();
							}
							// Subtracting the top of the first visible line places rectangles
							// relative to the part of the layout being drawn.
							float lineOffset = layout.getLineTop(beginLineIndex);
							int startLine = layout.getLineForOffset(range.start);
							int endLine = layout.getLineForOffset(range.end);
							int lineIndex = startLine;
							while (lineIndex <= endLine) {
								if (lineIndex >= beginLineIndex && lineIndex < endLineIndex) {
									RectF lineRect = new RectF();
									layout.getLineBounds(lineIndex, lineRect);
									int line_start = (lineIndex == startLine) ? range.start : layout.getLineStart(lineIndex);
									// measure text up to this cursor position
									lineRect.left = layout.getHorizontalPosition(line_start);
									if (lineIndex == endLine) {
										lineRect.right = layout.getHorizontalPosition(range.end);
									}
									int color;
									// The current colour needs both the range index and the group
									// to match the search's current result.
									if (search.isCurrentRange(index) && search.isCurrentMatch(group)) {
										color = highlightCurrentColor;
									} else {
										color = highlightAllColor;
									}
									WordDrawUtils.fillRect(left + lineRect.left, top + lineRect.top - lineOffset, lineRect.width(), lineRect.height(), canvas, paint, color);
								}
								lineIndex++;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * @param value whether the search highlights are drawn
	 */
	public final void setHighlightEnabled(final boolean value) {
		highlightEnabled = value;
		// Turning highlights off also discards all results.
		if (!value) { // close search
			pageControl.setEditingMode(false);
			search.clear();
		} else {
		    pageControl.setEditingMode(true);
		}
	}
}
