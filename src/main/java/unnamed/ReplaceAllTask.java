/*
 * Replaces every match of a query across the document, paragraph by paragraph. It reuses the
 * controller's existing results or, if there are none, runs a fresh TextSearch. For each
 * MatchGroup it edits the paragraph's character and run arrays range by range, rebuilds the
 * paragraph, swaps it in and moves the cursor when needed. The replacing flag is held throughout
 * so highlights are not drawn; afterwards the search is cleared, the view refreshed and the number
 * of ranges replaced reported.
 */
package unnamed;

import com.qo.android.quickword.Quickword;
import com.qo.android.quickword.editors.MVBaseEditor;

import java.util.Iterator;

import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;

final class ReplaceAllTask implements Runnable {
    private SearchController controller;
	private String query;
	private String replacement;

	ReplaceAllTask(final SearchController controller, final String query, final String replacement) {
        this.controller = controller;
        this.query = query;
        this.replacement = replacement;
    }

    @Override
    public final void run() {
        controller.replacing = true;
        boolean replaced = false;
        int count = 0;
		// Only an empty result set triggers a new scan; otherwise the matches already held are
		// replaced as they stand.
		if (controller.search.isEmpty()) {
			controller.search.clear();
			controller.search = new TextSearch(query, controller.pageControl.getQuickword().getProgressReporter().document);
		}
		if (!controller.search.isEmpty()) {
			final TextPosition cursor = controller.pageControl.getSelectionManager().getCursor();
			Quickword.getUndoStack().setSelection(cursor);
			for (final Iterator allMatches = controller.search.getMatches().iterator(); allMatches.hasNext();) {
				final MatchGroup group = (MatchGroup) allMatches.next();
				final TextPosition rangePosition = controller.getMatchPosition(group);
				final XParagraph paragraph = PathNode.getParagraphAt(rangePosition);
				Object[] charsNRuns = paragraph.getContents();
				int offset = 0;
				for (final Iterator matchingRanges = group.ranges.iterator(); matchingRanges.hasNext();) {
				count++;
					final MatchRange range = (MatchRange) matchingRanges.next();
					// Ranges were found in the unedited text, and offset holds the net shrink from
					// earlier replacements in this paragraph. E.g. replacing "cat" with "tiger"
					// makes offset -2, so a later range 10..13 maps to 12..15.
					final int begin = range.start - offset;
					final int end = range.end - offset;
					replaced = true;
					int leftDeleteRange = end - begin;
					// The replacement is inserted at the match end, then the match length is
					// removed at that same end position.
					charsNRuns = MVBaseEditor.insertTextContent(replacement, end, charsNRuns);
					charsNRuns = MVBaseEditor.removeText(leftDeleteRange, end, charsNRuns);

					// update cursor if inside match
					TextPosition currCursor = controller.pageControl.getSelectionManager().getCursor();
					if (currCursor.getItemIdx(0) == rangePosition.getItemIdx(0)) { // same paragraph
						if (currCursor.getCursorPos() > range.start) { // past start of match
							if (new TextPosition(controller.pageControl.getSelectionManager().getCursor(), 0).equals(new TextPosition(rangePosition, 0))) {
								// pad currCursor by difference btwn. replacement len and match len, forcing cp at 0
								int adjustment = replacement.length() - (range.end - range.start);
								// E.g. cursor at 8 after match 5..8 replaced by one character:
								// adjustment is -2, so the cursor moves to 6; max keeps it from
								// going below 0.
								int nextCp = Math.max(currCursor.getCursorPos() + adjustment, 0);
								controller.pageControl.getSelectionManager().setCursor(new TextPosition(currCursor, nextCp));
							}
						}
					}
					
					offset += leftDeleteRange - replacement.length();
				}
				// Element 0 holds the characters and element 1 the runs; the paragraph is rebuilt
				// once, after all its ranges have been applied.
				final XParagraph newP = MVBaseEditor.buildParagraph((char[]) charsNRuns[0], (XCharacterRun[]) charsNRuns[1], paragraph);
				MVBaseEditor.replaceParagraph(rangePosition, newP, rangePosition);
				controller.pageControl.getSelectionManager().setCursor(rangePosition);
			}
		}
		controller.search.clear();
		controller.pageControl.requestSync();
		// The document is marked modified only when at least one range was replaced and no
		// formatting selection is active.
		if (!controller.pageControl.getFormatController().isSelectionActive() && replaced) {
			controller.pageControl.getSelectionManager().markSaved(true);
		}
		controller.replacing = false;
		controller.pageControl.invalidateView();
		Quickword.getInstance().sendProgressMessage();
		controller.pageControl.sendArgMessage(count);
    }
}
