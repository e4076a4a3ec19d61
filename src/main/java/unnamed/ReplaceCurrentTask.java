/*
 * Replaces only the current match and moves the search on to the next one. If the controller holds
 * no results it first searches for the query, and stops after a status refresh and sync when
 * nothing matches. The current range is edited in the paragraph's character and run arrays,
 * rebuilt and swapped in with the undo selection set. The paragraph is then re-scanned to correct
 * the search indexes, and the view scrolls to the new current match.
 */
package unnamed;

import com.qo.android.quickword.Quickword;
import com.qo.android.quickword.editors.MVBaseEditor;

import java.util.List;

import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;

final class ReplaceCurrentTask extends TrackedTask {
	private SearchController controller;
	private String query;
	private String replacement;

	ReplaceCurrentTask(final SearchController controller, final String debugLabel, final String query, final String replacement) {
		super(debugLabel);
		this.controller = controller;
		this.query = query;
		this.replacement = replacement;
	}

	@Override
	public final void execute() {
		controller.replacing = true;
		boolean replaced = false;
		if (controller.search.isEmpty()) {
			controller.search.clear();
			controller.search = new TextSearch(query, controller.pageControl.getQuickword().getProgressReporter().document);
			if (controller.search.isEmpty()) {
				controller.pageControl.requestStatusUpdate();
				controller.pageControl.requestSync();
				controller.replacing = false;
				return;
			}
		}
		// getCurrentMatch returns null when groupIndex is outside the list, so a non-empty search
		// is expected to have a valid current group here.
		final MatchGroup group = controller.search.getCurrentMatch();
		final TextPosition rangePosition = controller.getMatchPosition(group);
		final List ranges = group.ranges;
		if (!ranges.isEmpty()) {
			final XParagraph paragraph = PathNode.getParagraphAt(rangePosition);
			final MatchRange range = (MatchRange) ranges.get(controller.search.getRangeIndex());
			Object[] charsNRuns = paragraph.getContents();
			charsNRuns = MVBaseEditor.insertTextContent(replacement, range.end, charsNRuns);
			// The replacement is inserted at the match end first, then the match length is removed
			// at that end position.
			charsNRuns = MVBaseEditor.removeText(range.end - range.start, range.end, charsNRuns);
			// update cursor if inside match
			TextPosition currCursor = controller.pageControl.getSelectionManager().getCursor();
			if (currCursor.getItemIdx(0) == rangePosition.getItemIdx(0)) { // same paragraph
				if (currCursor.getCursorPos() > range.start) { // past start of match
					if (new TextPosition(controller.pageControl.getSelectionManager().getCursor(), 0).equals(new TextPosition(rangePosition, 0))) {
						// pad currCursor by difference btwn. replacement len and match len, forcing cp at 0
						int adjustment = replacement.length() - (range.end - range.start);
						// E.g. cursor at 12 after match 10..12 replaced by "abcd": adjustment +2
						// moves it to 14; max stops a negative result.
						int nextCp = Math.max(currCursor.getCursorPos() + adjustment, 0);
						controller.pageControl.getSelectionManager().setCursor(new TextPosition(currCursor, nextCp));
					}
				}
			}
			final XParagraph newP = MVBaseEditor.buildParagraph((char[]) charsNRuns[0], (XCharacterRun[]) charsNRuns[1], paragraph);
            Quickword.getUndoStack().setSelection(rangePosition);
			MVBaseEditor.replaceParagraph(rangePosition, newP, rangePosition);
			// The position is recomputed after the swap, and the edited paragraph is re-scanned.
			// If no match is left, updateAfterReplace drops the group; otherwise it shifts
			// rangeIndex, e.g. 3 ranges with current 0 becoming 2 gives 0 + 2 - 3 + 1 = 0, the
			// next match.
			final TextPosition newPosition = controller.getMatchPosition(group);
			controller.search.updateAfterReplace(PathNode.getParagraphAt(newPosition));
			controller.scrollToCurrent();
			replaced = true;
		}
		// The document is marked modified only if a replacement happened and no formatting
		// selection is active.
		if (!controller.pageControl.getFormatController().isSelectionActive() && replaced) {
			controller.pageControl.getSelectionManager().markSaved(true);
		}
		controller.replacing = false;
		controller.pageControl.invalidateView();
	}
}
