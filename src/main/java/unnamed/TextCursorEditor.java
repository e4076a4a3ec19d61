/*
 * Keeps a text cursor in a paragraph document and turns key presses, taps, pastes and style
 * requests into paragraph edits. It also mirrors the cursor's paragraph into the platform input
 * method and draws the caret and the composing underline. Most edits follow one pattern: read a
 * paragraph as a text-plus-runs array, then split or join that content, then build a new
 * paragraph. The undo stack's selection is recorded before the base editor replaces, inserts or
 * removes paragraphs. The methods share the cursor, editing, composing, pendingStyle and modified
 * fields. onKeyDown and draw do nothing until startEditing has set editing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;
import com.qo.android.quickword.editors.MVBaseEditor;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XSectionProperties;

public class TextCursorEditor implements Callback5 {
	private static final BaseLogger LOG = BaseLogger.getInstanceFor(TextCursorEditor.class);
	
	/**
	 * Handed to the page control, with a single-space text, whenever editing stops, so the input
	 * method no longer edits paragraph text.
	 */
	private static ImeCallback PLACEHOLDER_HANDLER = new NoOpInputListener();
	
	/**
	 * Current caret position; getCursor substitutes (0,0) while it is null, but draw,
	 * setLineSpacing and applyIndent read the field directly.
	 */
	TextPosition cursor;
	
	/**
	 * Start and end of the composing range; draw reads them only while composing is true.
	 */
	TextPosition selectionStart;
	
	TextPosition selectionEnd;
	
	/**
	 * Toggled by the blink timer; scheduleCursorBlink sets it true and draw paints the caret only
	 * while it is true.
	 */
	boolean cursorVisible;
	
	/**
	 * Undo transaction id recorded by markSaved(false); -1 until then, so hasChanges reports true
	 * whenever the current id differs from it.
	 */
	private int savedVersion = -1;
	
	private Quickword quickword = Quickword.getInstance();
	
	PageControl pageControl = Quickword.getInstance().getPageControl();
	
	/**
	 * Set by startEditing and cleared by resetComposing; onKeyDown, onTouch and draw act only
	 * while it is true.
	 */
	boolean editing = false;
	
	/**
	 * Set by style edits in accept and cleared by commitPendingChanges and markSaved(false);
	 * hasChanges reports true while it is set.
	 */
	boolean modified = false;
	
	private CursorBlinker cursorBlinker = new CursorBlinker(this, (byte) 0);
	
	private Paint cursorPaint = new Paint();
	
	/**
	 * Guards pasteFromClipboard so that a second call returns at once while one is running;
	 * cleared on the early returns and after a paste completes.
	 */
	private volatile boolean busy = false;
	
	/**
	 * Receives input method events for the cursor's paragraph; reset whenever the cursor moves or
	 * the paragraph object is replaced.
	 */
	private final InputHandler inputCallback = new InputHandler(this, (byte) 0);
	
	/**
	 * Style waiting for the next typed text; getStyleOrDefault prefers it, and setCursor and the
	 * arrow keys clear it.
	 */
	FormatProperties pendingStyle = null;
	
	boolean composing = false;
	
	/**
	 * Notified by setCursor and setCursorSilently; removeCursorListener swaps in a copy instead of
	 * editing this list in place.
	 */
	List cursorListeners = new LinkedList();

	private Set pendingItems = new HashSet();
	
	/**
	 * When RunUtils reports no support, the editor starts reset, with the placeholder input text
	 * and editing off.
	 */
	public TextCursorEditor() {
		if (!RunUtils.isSupported()) {
			resetComposing();
		}
	}
	
	/**
	 * Steps one position forward or back through PathNode; at a document end the new position
	 * equals the cursor, so nothing moves and nothing is logged.
	 */
	private void moveToWord(boolean move_forward) {
		commitPendingChanges();
		TextPosition newPos;
		if (move_forward) {
			newPos = PathNode.nextPosition(getCursor(), pageControl);
		} else {
			newPos = PathNode.previousPosition(getCursor(), pageControl);
		}
		if (!getCursor().equals(newPos)) {
			setCursor(newPos);
			pageControl.showSelectionPopup();
			AppLog.verbose("TESTPOINT cursor is moved to ["
					+ getCursorRect().left + ":" + getCursorRect().top + ":"
					+ getCursorRect().bottom + "] in paragraph ("
					+ newPos.getItemIdx(0) + ")");
		}
	}
	
	/**
	 * Runs on every cursor change; listeners are called in the order they were added.
	 */
	private void notifyCursorListeners(TextPosition cursor) {
		for (EditorStateListener l : (List<EditorStateListener>)cursorListeners) {
			l.onCursorMoved(cursor);
		}
	}
	
	/**
	 * Moves to the next or previous line; an unchanged position means the last or first line was
	 * reached, which is only logged.
	 */
	private void moveToParagraph(boolean move_forward) {
		commitPendingChanges();
		TextPosition newPos;
		if (move_forward) {
			newPos = PathNode.nextLine(getCursor(), pageControl);
		} else {
			newPos = PathNode.previousLine(getCursor(), pageControl);
		}
		if (!getCursor().equals(newPos)) {
			setCursor(newPos);
			pageControl.showSelectionPopup();
			AppLog.verbose("TESTPOINT cursor is moved to ["
					+ getCursorRect().left + ":" + getCursorRect().top + ":"
					+ getCursorRect().bottom + "] in paragraph ("
					+ newPos.getItemIdx(0) + ")");
		} else {
			if (move_forward) {
				AppLog.verbose("TESTPOINT Bottom of the document is reached - editor");
			} else {
				AppLog.verbose("TESTPOINT Top of the document is reached - editor");
			}
		}
	}
	
	/**
	 * Looks up the paragraph next to the cursor through findAdjacentParagraph with true; -1,
	 * meaning none, gives false.
	 */
	private boolean hasNumbering() {
		int pIdx = pageControl.findAdjacentParagraph(getCursor(), true);
		boolean infinity = false;
		if (pIdx != -1) {
			// Position in the cursor's container at item pIdx, offset 0.
			XParagraph thisParagraph = PathNode.getParagraphAt(new TextPosition(
					getCursor(), pIdx, 0));
			// A paragraph counts as numbered when it has paragraph properties and those carry a
			// non-null value in getSectionProperties().
			infinity = (thisParagraph.getProps() != null ? thisParagraph.getProps().getSectionProperties() : null) != null;
		}
		return infinity;
	}
	
	/**
	 * Joins the cursor's paragraph onto the one just before it, only when the adjacent index is
	 * exactly the cursor's item index minus one. Example: previous "abc" (length 3) and current
	 * "de" at item 5 become "abcde" at item 4, with the cursor at (4, 3). The merged paragraph
	 * replaces the previous one before the current one is removed, with newPos as the cursor
	 * target.
	 */
	private boolean mergeParagraphsAtCursor() {
		int pIdx = pageControl.findAdjacentParagraph(getCursor(), true);
		boolean infinity = false;
		if ((pIdx != -1) && (pIdx == cursor.getLastItemIdx() - 1)) {
			TextPosition prevBoundary = new TextPosition(getCursor(), pIdx, 0);
			commitPendingChanges();
			pendingStyle = null;
			XParagraph prevParagraph = PathNode.getParagraphAt(prevBoundary);
			XParagraph thisParagraph = PathNode.getParagraphAt(getCursor());
			Object[] prevStart = MVBaseEditor.getParagraphContent(prevParagraph);
			Object[] thisStart = MVBaseEditor.getParagraphContent(thisParagraph);
			Object[] merged1 = MVBaseEditor.joinContent((char[]) prevStart[0], (XCharacterRun[]) prevStart[1], 
					(char[]) thisStart[0], (XCharacterRun[]) thisStart[1]);
			XParagraph merged2 = MVBaseEditor.buildParagraph((char[]) merged1[0],
					(XCharacterRun[]) merged1[1], prevParagraph);
			TextPosition newPos = new TextPosition(prevBoundary,
					((char[]) prevStart[0]).length);
			// Recorded before any change so that undo restores the cursor to its place before the
			// merge.
			Quickword.getUndoStack().setSelection(getCursor());
			MVBaseEditor.replaceParagraph(prevBoundary, merged2, prevBoundary);
			MVBaseEditor.removeParagraph(getCursor(), newPos);
			markSaved(true);
			setCursor(newPos);
			pageControl.showSelectionPopup();
			pageControl.postInvalidate();
			AppLog.verbose("TESTPOINT: Paragraphs at cursor are merged");
			infinity = true;
		}
		return infinity;
	}
	
	/**
	 * Inside a paragraph this steps back one offset; at offset 0 the existing comment below covers
	 * the jump.
	 */
	private void moveToPreviousCharacter() {
		if (getCursor().getCursorPos() > 0) {
			setCursor(new TextPosition(getCursor(), getCursor().getCursorPos() - 1));
		} else {
			int pIdx = pageControl.findAdjacentParagraph(getCursor(), true);
			if (pIdx != -1) {
				TextPosition prevBoundary = new TextPosition(cursor, pIdx, 0);
				XParagraph prev = PathNode.getParagraphAt(prevBoundary);
				// At offset 0 the cursor moves to the end of the previous paragraph, using its
				// length from getTextLength(). At the first paragraph it stays where it is.
				TextPosition newPos = new TextPosition(prevBoundary,	prev.getTextLength());
				setCursor(newPos);
			}
		}
	}
	
	/**
	 * Returns true when it rebuilt a list paragraph, which tells the delete keys to stop there
	 * instead of merging.
	 */
	private boolean removeEmptyParagraph() {
		pageControl.getLayout().getCursorRect(getCursor());
		XParagraph p = PathNode.getParagraphAt(getCursor());
		boolean isBroken = false;
		// Only a paragraph with a non-null getListProps() is rebuilt. Its text and runs are kept and the
		// reference is cleared with a null NumberingReference.
		if (p.getListProps() != null) {
			pendingStyle = null;
			Quickword.getUndoStack().setSelection(getCursor());
			// The paragraph object is about to be replaced, so pending input state tied to the old
			// one is dropped.
			inputCallback.reset();
			XParagraph newPar = MVBaseEditor.paragraphFromContent(MVBaseEditor.getParagraphContent(p), p);
			newPar.setListProps((NumberingReference) null);
			MVBaseEditor.replaceParagraph(getCursor(), newPar, getCursor());
			isBroken = true;
		}
		return isBroken;
	}
	
	/**
	 * Stops editing: pauses the blinker, swaps in the placeholder handler with a single space and
	 * restarts the input method. Pending changes are committed first only when RunUtils reports
	 * support.
	 */
	final void resetComposing() {
		if (RunUtils.isSupported()) {
			commitPendingChanges();
		}
		editing = false;
		cursorBlinker.pause();
		pageControl.setInputText(PLACEHOLDER_HANDLER, new SpannableStringBuilder(' ' + ""));
		pageControl.restartInputMethod();
		for (Object object : pendingItems) {
		}
	}
	
	/**
	 * Returns false at once when RunUtils reports no support or the spell checker's highlight is
	 * on; the existing comment gives the remaining rules.
	 */
	private boolean canEdit() {
		if ((!RunUtils.isSupported()) || quickword.getSpellCheckerView().highlightEnabled) {
			return false;
		} else {
			if (pageControl.isPageMode()) {
				RunUtils.isLayoutSupported();
			}
			boolean withoutLayout = pageControl.getFormatController().isSelectionActive()
					|| pageControl.hasHighlightRange()
					|| (quickword.isReadOnly() && !pageControl.isPageMode())
					|| pageControl.hasImageHandles();
			boolean ok = !withoutLayout && pageControl.getLayout() != null;
			// Editing needs a layout with at least one page, and is refused while the format
			// controller is showing, a highlight range exists, image handles are shown, or a
			// read-only document is shown outside page mode.
			return ok && pageControl.getLayout().getBlockCount() != 0;
		}
	}
	
	/**
	 * Shift plus an arrow key ends up here: pending changes are committed and the format
	 * controller's selection is dismissed, and the cursor does not move.
	 */
	private void collapseSelection() {
		commitPendingChanges();
		pageControl.getFormatController().dismissSelection();
	}
	
	/**
	 * Removes any queued blink before posting a new one 500 ms out, so repeated calls never stack
	 * timers; the caret is shown solid at once after each call.
	 */
	final void scheduleCursorBlink() {
		if (cursorBlinker == null) {
			cursorBlinker = new CursorBlinker(this, (byte) 0);
		}
		cursorBlinker.removeCallbacks(cursorBlinker);
		cursorBlinker.postDelayed(cursorBlinker, 500L);
		cursorVisible = true;
		pageControl.postInvalidate();
	}
	
	public final float getLineSpacing() {
		XParagraph par = PathNode.getParagraphAt(cursor);
		return WordDrawUtils.getLineSpacingRatio(par);
	}
	
	public final int getCursorOffset() {
		return getCursor().getCursorPos();
	}
	
	/**
	 * The bounds array holds x, top and height. Example: x 10.7, top 20.2, height 15 gives
	 * Rect(10, 20, 11, 35), a caret one pixel wide.
	 */
	public final Rect getCursorRect() {
		float[] pos = PathNode.getPositionBounds(getCursor(), pageControl);
		return new Rect((int) pos[0], (int) pos[1], (int)pos[0] + 1, (int) (pos[1] + pos[2]));
	}
	
	/**
	 * Style of the character just before the caret: offset 3 reads range [2, 3], while offset 0
	 * reads the empty range [0, 0].
	 */
	public final FormatProperties getCurrentStyle() {
		pageControl.getLayout().getCursorRect(getCursor());
		XParagraph thisParagraph = PathNode.getParagraphAt(getCursor());
		int pos = getCursor().getCursorPos();
		return RunUtils.buildStyleRange(
				MVBaseEditor.getParagraphContent(thisParagraph),
				pos > 0 ? pos - 1 : pos,
				pos, thisParagraph.getProps());
	}
	
	public final TextPosition getCursor() {
		if (cursor != null) {
			return cursor;
		} else {
			TextPosition zero = new TextPosition(0, 0);
			cursor = zero;
			return zero;
		}
	}
	
	/**
	 * Inserts the clipboard's paragraphs at the cursor, styled from the current style and, inside
	 * a table cell, from the cell's character properties. The whole edit is bracketed by beginEdit
	 * and endEdit on the layout.
	 */
	public final void pasteFromClipboard() {
		if (busy) {
			return;
		} else {
			busy = true;
			ClipboardTextHandler clpText = Quickword.getDocumentState();
			if (clpText.isEmpty()) {
				busy = false;
				return;
			} else {
				FormatProperties fp = getCurrentStyle();
				XCharacterProperties pfp = fp.toCharacterProperties();
				ImageUtils.getPageBounds(cursor);
				try {
					clpText.paste(pfp);
				} catch (IOException e) {
					AppLog.logException(e);
				}
				if (clpText.getBlockCount() == 0) {
					busy = false;
					return;
				} else {
					int pos = getCursor().getCursorPos();
					pageControl.getLayout().beginEdit();
					commitPendingChanges();
					pageControl.getLayout().getCursorRect(getCursor());
					XParagraph thisParagraph = PathNode.getParagraphAt(getCursor());
					Object[] parts = MVBaseEditor.getParagraphContent(thisParagraph);
					// [0], [1]: text and runs before the cursor; [2], [3]: after it
					Object[] before = MVBaseEditor
							.splitContentAt(parts, pos);
					XCharacterProperties thatStyle = null;
					// Outside a table cell thatStyle stays null when passed to
					// applyCharacterProperties.
					if (getCursor().isNested()) {
						 thatStyle = ((TableCellLayout)PathNode.resolveCellAndFormat(
								getCursor(),
								pageControl.getQuickword().getDocumentReader(),
								pageControl.getLayout())[1]).getCharProps();
					}
					pendingStyle = null;
					// One block is spliced into the paragraph. Example: "ab|cd" with pasted "XYZ"
					// becomes "abXYZcd", and the cursor lands at 5, the length of "abXYZ".
					if (clpText.getBlockCount() == 1) {
						XParagraph pasted = clpText.getParagraph(0);
						MVBaseEditor.applyCharacterProperties(pasted, quickword.getProgressReporter(), thatStyle);
						Object[] pstarts = MVBaseEditor.getParagraphContent(pasted);
						Object[] merged1 = MVBaseEditor.joinContent(
								(char[]) before[0],
								(XCharacterRun[]) before[1],
								(char[]) pstarts[0],
								(XCharacterRun[]) pstarts[1]);
						Object[] merged2 = MVBaseEditor.joinContent(
								(char[]) merged1[0],
								(XCharacterRun[]) merged1[1],
								(char[]) before[2],
								(XCharacterRun[]) before[3]);
						XParagraph newPar = MVBaseEditor
								.paragraphFromContent(merged2, thisParagraph);
						newPar.getProps().layoutOptions = null;
						TextPosition newPointer = new TextPosition(
								getCursor(), ((char[]) merged1[0]).length);
						MVBaseEditor.replaceParagraph(
								getCursor(), newPar, newPointer);
						setCursor(newPointer);
						pageControl.invalidateView();
					} else {
						XParagraph newPar;
						TextPosition newPosition;
						XParagraph pparagraph = clpText.getParagraph(0);
						MVBaseEditor.applyCharacterProperties(pparagraph, quickword.getProgressReporter(), thatStyle);
						Object[] pstarts = MVBaseEditor.getParagraphContent(pparagraph);
						Object[] merged = MVBaseEditor
								.joinContent((char[]) before[0],
										(XCharacterRun[]) before[1],
										(char[]) pstarts[0],
										(XCharacterRun[]) pstarts[1]);
						newPar = MVBaseEditor.paragraphFromContent(merged,
								thisParagraph);
						newPar.getProps().layoutOptions = null;
						MVBaseEditor.clearSectionProperties(newPar);
						MVBaseEditor
								.insertParagraph(getCursor(), newPar);
						// Only middle blocks are copied here; with two blocks this loop does not
						// run.
						for (int pindex = 1; pindex < clpText.getBlockCount() - 1; pindex++) {
							XParagraph pparagraph2 = clpText.getParagraph(pindex);
							pparagraph2 = MVBaseEditor
									.copyParagraph(pparagraph2);
							pparagraph2.getProps().layoutOptions = null;
							MVBaseEditor.clearSectionProperties(pparagraph2);
							MVBaseEditor
									.insertParagraph(new TextPosition(
											getCursor(),
											getCursor().getLastItemIdx() + pindex, 0),
											pparagraph2);
						}
						XParagraph lastPasted = clpText.getParagraph(clpText.getBlockCount() - 1);
						pstarts = MVBaseEditor.getParagraphContent(lastPasted);
						// The text after the cursor, rebuilt with the original paragraph's
						// properties and the paste style, becomes the tail of the last block.
						merged = new Object[] { (char[]) before[2], (XCharacterRun[]) before[3] };
						pparagraph = MVBaseEditor.paragraphFromContent(merged, thisParagraph);
						MVBaseEditor.applyCharacterProperties(pparagraph, quickword.getProgressReporter(), thatStyle);
						Object[] after = MVBaseEditor.getParagraphContent(pparagraph);
						merged = MVBaseEditor.joinContent((char[]) pstarts[0],
								(XCharacterRun[]) pstarts[1],
								(char[]) after[0],
								(XCharacterRun[]) after[1]);
						pparagraph = MVBaseEditor.paragraphFromContent(merged,
								lastPasted);
						pparagraph.getProps().layoutOptions = null;
						MVBaseEditor.copyParagraphProperties(thisParagraph,
								pparagraph);
						MVBaseEditor
								.insertParagraph(new TextPosition(getCursor(),
										getCursor().getLastItemIdx() + clpText.getBlockCount() - 1, 0),
										pparagraph);
						newPosition = new TextPosition(
								getCursor(),
								getCursor().getLastItemIdx() + clpText.getBlockCount() - 1,
								((char[]) pstarts[0]).length);
						MVBaseEditor.removeParagraph(
								new TextPosition(getCursor(), getCursor().getLastItemIdx()
										+ clpText.getBlockCount(), 0), newPosition);
						setCursor(newPosition);
						pageControl.showSelectionPopup();
					}

					// busy is cleared before markSaved and endEdit on this path.
					busy = false;
					markSaved(true);
					pageControl.getLayout().endEdit();
					AppLog.verbose("TESTPOINT: paste is completed");
					return;
				}
			}
		}
	}
	
	/**
	 * Copies the cursor's paragraph, sets its line spacing and puts it back in the same place,
	 * leaving the cursor where it was.
	 */
	public final void setLineSpacing(float value) {
		XParagraph par = PathNode.getParagraphAt(cursor);
		XParagraph newPar = MVBaseEditor.copyParagraph(par);
		WordDrawUtils.setLineSpacing(newPar, value);
		MVBaseEditor.replaceParagraph(cursor, newPar, cursor);
	}
	
	/**
	 * Passes the value straight to MVBaseEditor.setListLevel at the cursor; splitParagraph calls
	 * it with 0.
	 */
	public final void setAlignment(int alignment) {
		MVBaseEditor.setListLevel(alignment, cursor);
	}
	
	/**
	 * Paints only while editing: first the composing underline, if composing, and then the caret.
	 */
	public final void draw(Canvas canvas) {
		if (editing) {
			if (composing) {
				// underline the composing range line by line
				TextLayout layout;
				layout = pageControl.getLayout().getCursorRect(cursor);
				int rangeStart2 = layout.getLineForOffset(selectionStart.getCursorPos());
				int rangeEnd2 = layout.getLineForOffset(selectionEnd.getCursorPos());
				pageControl.getBackgroundStyle().applyInvertedColor(cursorPaint , 0);
				// Within one line a single segment is drawn at the first bound's top plus height,
				// the baseline of the composing range.
				if (rangeStart2 == rangeEnd2) {
					float[] pos1 = PathNode.getBounds(selectionStart, pageControl, false, true);
					float[] pos2 = PathNode.getBounds(selectionEnd, pageControl, false, true);
					canvas.drawLine(pos1[0], pos1[1] + pos1[2], pos2[0], pos1[1]
							+ pos1[2], cursorPaint);
				} else {
					for (int i2 = rangeStart2; i2 <= rangeEnd2; i2++) {
						TextPosition rangeStart = i2 == rangeStart2 ? selectionStart
								: new TextPosition(cursor, layout.getLineStart(i2));
						TextPosition rangeEnd = i2 == rangeEnd2 ? selectionEnd
								: new TextPosition(cursor, layout.getLineEnd(i2));

						float[] startPos = PathNode.getBounds(rangeStart, pageControl, false, true);
						float[] endPos = PathNode.getBounds(rangeEnd, pageControl, true,true);
						canvas.drawLine(startPos[0], startPos[1] + startPos[2], endPos[0], startPos[1] + startPos[2], cursorPaint);
					}
				}
			}
			// The caret is drawn only while the blink shows it, the view is visible and the caret
			// rectangle overlaps the view vertically.
			if (cursorVisible
					&& pageControl.getVisibility() == View.VISIBLE) {
				Rect rect = getCursorRect();
				if (rect.top < pageControl.getHeight() && rect.bottom > 0) {
					int c = 0;
					if (cursor.isNested()) {
						TableCellLayout table = (TableCellLayout) PathNode.resolveCellAndFormat(cursor, pageControl.getQuickword().getDocumentReader(), pageControl.getLayout())[1];
						// Inside a table cell the cell's rowSpan, or 0 without cell data, is
						// passed to applyInvertedColor.
						c = table.tableStyle.cellData != null ? table.tableStyle.cellData.rowSpan : 0;
					}
					pageControl.getBackgroundStyle().applyInvertedColor(cursorPaint, c);
					canvas.drawRect(rect, cursorPaint);
				}
			}
		}
	}

	/**
	 * Applies a style change at the cursor. The first argument is the style that gets written: its
	 * alignment is used, and it becomes pendingStyle. An empty paragraph is restyled over range 0
	 * to 1 and its paragraph-level character properties are updated. A word around the cursor is
	 * then restyled, or, failing that, only the alignment changes or the style waits for typing.
	 */
	@Override
	public final void accept(FormatProperties old_style, FormatProperties new_style) {
		int start;
		int end;
		int len;
		int pos = getCursor().getCursorPos();
		pageControl.getLayout().getCursorRect(getCursor());
		XParagraph paragraph = PathNode.getParagraphAt(getCursor());
		if ((paragraph.getTextLength() == 0) && !old_style.equals(new_style)) {
			Quickword.getUndoStack().setSelection(cursor);
			inputCallback.reset();
			paragraph = MVBaseEditor.paragraphFromContent(RunUtils.splitRunsWithStyle(
					MVBaseEditor.getParagraphContent(paragraph),
					0, 1, old_style,
					new_style),
					paragraph);
			XParagraphProperties pr = paragraph.getProps();
			if (pr != null) {
				if (pr.getCharacterProperties() == null) {
					pr.setCharacterProperties(new XCharacterProperties());
				}
				RunUtils.applyStyleDifferences(pr.getCharacterProperties(), old_style,
						new_style);
			}
			paragraph.getProps().layoutOptions = null;
			modified = true;
			MVBaseEditor.replaceParagraph(getCursor(), paragraph, getCursor());
			pendingStyle = old_style;
			pendingStyle.setFlags(0);
			scheduleCursorBlink();
			commitPendingChanges();
			pageControl.showSelectionPopup();
			pageControl.postInvalidate();
		}
		String par_text = paragraph.getText();
		// find the word around the cursor
		if ((pos > 0) && (pos < par_text.length() - 1)) {
			start = pos;
			while (start >= 0 && (start >= par_text.length() 
					|| par_text.charAt(start) != ' ' && par_text.charAt(start) != '\t' && par_text.charAt(start) != '\n')) {
				start--;
			}
			end = pos;
			while ((end < par_text.length()) 
					&& (par_text.charAt(end) != ' ') && (par_text.charAt(end) != '\t') && (par_text.charAt(end) != '\n')) {
				end++;
			}

			if (start != pos && end != pos) {
				start++;
			} else if ((pos == 0) && (end > pos)) {
				start = pos;
			} else if ((pos == par_text.length()) && (start < pos)) {
				start++;
				end = pos;
			} else {
				start = end = pos;
			}
			if (start == pos || end == pos) {
				end = start = pos;
			}
		} else {
			end = start = pos;
		}
		// The new style's flags are copied onto the old one before the runs in [start, end) are
		// split and restyled.
		if (start < end) {
			Quickword.getUndoStack().setSelection(cursor);
			inputCallback.reset();
			old_style.setFlags(new_style.getFlags());
			pos = start;
			len = end - start;
			XParagraph rf = MVBaseEditor.paragraphFromContent(
					RunUtils.splitRunsWithStyle(
							MVBaseEditor.getParagraphContent(paragraph),
							pos, pos + len,
									old_style,
									new_style),
									paragraph);
			// An empty alignment means the alignment is left as it is. Otherwise the paragraph's
			// alignment is replaced when it differs.
			if (!("".equals(old_style.getAlignment()))
					&& !(old_style.getAlignment()).equals(new_style.getAlignment())) {
				int align = RunUtils.indexOfAlignment(old_style.getAlignment());
				rf.getProps().setAlignment(RunUtils.alignmentKeyword(align));
			}
			rf.getProps().layoutOptions = null;
			modified = true;
			MVBaseEditor.replaceParagraph(getCursor(), rf, getCursor());
			scheduleCursorBlink();
			commitPendingChanges();
			pageControl.showSelectionPopup();
			pageControl.postInvalidate();
		} else {
			// No word: if a non-empty alignment differs, only the paragraph's alignment is
			// rewritten. Otherwise the style is stored with flags 0 for the next typed text.
			if (!(("".equals(old_style.getAlignment())))
					&& !(new_style.getAlignment().equals(old_style.getAlignment()))) {
				Quickword.getUndoStack().setSelection(cursor);
				inputCallback.reset();
				XParagraph rf = MVBaseEditor.paragraphFromContent(MVBaseEditor.getParagraphContent(paragraph), paragraph);
				int align = RunUtils.indexOfAlignment(old_style.getAlignment());
				rf.getProps().setAlignment(RunUtils.alignmentKeyword(align));
				rf.getProps().layoutOptions = null;
				modified = true;
				MVBaseEditor.replaceParagraph(getCursor(), rf, getCursor());
				pendingStyle = old_style;
				pendingStyle.setFlags(0);
				scheduleCursorBlink();
				commitPendingChanges();
				pageControl.showSelectionPopup();
				pageControl.postInvalidate();
			} else {
				pendingStyle = old_style;
				pendingStyle.setFlags(0);
			}
		}
		scheduleCursorBlink();
	}

	public final void addCursorListener(EditorStateListener l) {
		cursorListeners.add(l);
	}
	
	/**
	 * Does nothing unless RunUtils reports support. Otherwise it clears composing and
	 * pendingStyle, loads the paragraph's character array into the input method with the selection
	 * at the cursor offset, resets the callback, and schedules a toolbar update and a blink before
	 * notifying listeners.
	 */
	public final void setCursor(TextPosition textPosition) {
		if (RunUtils.isSupported()) {
			cursor = textPosition;
			pendingStyle = null;
			XParagraph paragraph = PathNode.getParagraphAt(textPosition);
			composing = false;
			pageControl.setInputText(inputCallback, new SpannableStringBuilder(new String((char[]) paragraph.getContents()[0])));
			pageControl.getInputConnectionManager().setSelectionText(textPosition.getCursorPos());
			inputCallback.reset();
			pageControl.scheduleToolbarUpdate();
			scheduleCursorBlink();
			notifyCursorListeners(cursor);
		}
	}

	/**
	 * Only false has an effect: it records the undo stack's current transaction id and clears
	 * modified. True leaves all state unchanged.
	 */
	public final void markSaved(boolean b) {
		if (!b) {
			savedVersion = Quickword.getUndoStack().getCurrentTransactionId();
			modified = false;
		}
	}

	/**
	 * Widths come from the cell layout inside a table cell (width divided by the app scale, then
	 * times 20, and padding at scale 1, times 20), and from the section's page width and left
	 * margin elsewhere. A multi-level list paragraph acts only when is_left is false. At level 0,
	 * as the first paragraph of its numbering section, in page mode or a cell, its list indent is
	 * adjusted; otherwise its level changes. Other paragraphs get a paragraph indent.
	 */
	public final void applyIndent(boolean indent_or_outdent, boolean is_left) {
		Quickword.getInstance().getPageControl().getLayout().beginEdit();
		DocumentContext doc = pageControl.getQuickword().getDocumentReader();
		TableCellLayout table = null;
		if (cursor.isNested()) {
			table = (TableCellLayout) PathNode.resolveCellAndFormat(cursor, doc, pageControl.getLayout())[1];
		}
		int page_width = 0;
		int total_page_width = 0;
		
		if (cursor.isNested()) {
			
			page_width = (int) (table.getWidth() / Quickword.getInstance().getScale() * 20f);
			total_page_width = (int) (table.scaledPadding(1f) * 20f);
			
		} else {
			XSectionProperties sectionProperties = pageControl.getLayout().getSectionProperties(cursor);
			page_width = sectionProperties.getPageWidth();
			total_page_width = sectionProperties.getMarginLeft();
		}
		
		XParagraph paragraph = PathNode.getParagraphAt(cursor);
		XParagraph newParagraph = MVBaseEditor.copyParagraph(PathNode.getParagraphAt(cursor));
		
		if (paragraph.getListProps() != null 
				&& !WordDrawUtils.isSingleLevelList(paragraph)) {
			if (!is_left) {
				SectionInfo section = (SectionInfo) Quickword.getInstance().getDocumentReader().getBlockStore().sections.get(paragraph.getListProps().getNumId());
				boolean in_cell_page = (pageControl.isPageMode() || cursor.isNested());
				if (in_cell_page && paragraph.getListProps().getLevel() == 0
						&& section.paragraphs.get(0) == paragraph) {
					WordDrawUtils.adjustListIndent(
							newParagraph,
							indent_or_outdent,
							total_page_width,
							page_width);
				} else if (WordDrawUtils.changeListLevel(newParagraph,
						indent_or_outdent)) {
					Quickword.getUndoStack().setSelection(cursor);
					MVBaseEditor
							.replaceParagraph(cursor, newParagraph, cursor);
				}
			}
		} else {
			if (WordDrawUtils.adjustParagraphIndent(newParagraph, indent_or_outdent, is_left, pageControl,
					(table == null) ? null : table.getParaProps(), total_page_width,
					page_width)) {
				Quickword.getUndoStack().setSelection(cursor);
				MVBaseEditor.replaceParagraph(cursor, newParagraph, cursor);
			}
		}
		Quickword.getInstance().getPageControl().getLayout().endEdit();
	}

	public final boolean isEditable() {
		return canEdit();
	}

	/**
	 * Returns false when not editing. The four arrow keys each clear pendingStyle, and with shift
	 * they collapse the selection instead of moving. Up and down move by line, left and right by
	 * one position.
	 */
	public final boolean onKeyDown(int key, KeyEvent event) {
		boolean infinity = false;
		if (!editing) {
			return false;
		} else {
			pageControl.hideFloatingToolbar();
			pageControl.hidePasteToolbar();
			switch (key) {
				case KeyEvent.KEYCODE_DPAD_UP:
					pendingStyle = null;
					if (event.isShiftPressed()) {
						collapseSelection();
						infinity = true;
					} else {
						moveToParagraph(false);
						infinity = true;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					pendingStyle = null;
					if (event.isShiftPressed()) {
						collapseSelection();
						infinity = true;
					} else {
						moveToParagraph(true);
						infinity = true;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					pendingStyle = null;
					if (event.isShiftPressed()) {
						collapseSelection();
						infinity = true;
					} else {
						moveToWord(false);
						infinity = true;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					pendingStyle = null;
					if (event.isShiftPressed()) {
						collapseSelection();
						infinity = true;
					} else {
						moveToWord(true);
						infinity = true;
					}
					break;
				case KeyEvent.KEYCODE_ENTER:
					// Shift+Enter is not handled and returns false; plain Enter splits using the
					// pending style, or the current one if none is pending.
					boolean shift = (event.getMetaState() & KeyEvent.META_SHIFT_ON) != 0;
					if (!shift) {
						splitParagraph(getStyleOrDefault());
						infinity = true;
					}
					break;
				// At the end of a paragraph the cursor first moves to the next position, then
				// follows the same rules as backspace at offset 0; elsewhere the key returns
				// false.
				case KeyEvent.KEYCODE_FORWARD_DEL:
					XParagraph thisParagraph = PathNode.getParagraphAt(getCursor());
					if (getCursor().getCursorPos() == thisParagraph.getTextLength()) {
						TextPosition nextPos = PathNode.nextPosition(getCursor(), pageControl);
						if (! getCursor().equals(nextPos)) {
							setCursor(nextPos);
							if (hasNumbering()) {
								moveToPreviousCharacter();
								break;
							}
							if (removeEmptyParagraph()) {
								infinity = true;
								break;
							}
							mergeParagraphsAtCursor();
							infinity = true;
						}
					}
					break;
				case KeyEvent.KEYCODE_DEL:
					// At offset 0: a numbered paragraph next to the cursor means the cursor only
					// steps back; a list paragraph loses its numbering; otherwise the paragraph
					// merges into the previous one.
					if (getCursor().getCursorPos() == 0) {
						if (hasNumbering()) {
							moveToPreviousCharacter();
							break;
						}
						if (removeEmptyParagraph()) {
							infinity = true;
							break;
						}
						mergeParagraphsAtCursor();
						infinity = true;
					}
					break;
				case KeyEvent.KEYCODE_MOVE_END: {
					commitPendingChanges();
					TextPosition newPos = PathNode.lineEnd(getCursor(), pageControl);
					setCursor(newPos);
					pageControl.showSelectionPopup();
					AppLog.verbose("TESTPOINT cursor is moved to ["
							+ getCursorRect().left + ":" + getCursorRect().top + ":"
							+ getCursorRect().bottom + "] in paragraph ("
							+ newPos.getItemIdx(0) + ")");
					infinity = true;
					break;
				}
				default:
					return infinity;
			}
			return infinity;
		}
	}

	/**
	 * Acts only when RunUtils reports support and editing is on, and returns true only when the
	 * hit test finds a position. A tap on the current cursor finishes composing. Any other hit
	 * commits pending changes and moves the cursor there.
	 */
	public final boolean onTouch(MotionEvent e) {
		boolean infinity = false;
		if (pageControl.isPageMode()) {
			RunUtils.isLayoutSupported();
		}
		boolean infinity_in = true;
		if (RunUtils.isSupported()) {
			if (!quickword.isReady()) {
				RunUtils.isTableSupported();
			}
			if (editing) {
				infinity_in = false;
			}
		}
		if (!infinity_in) {
			if (ToastUtils.isDefaultInputMethodAosp(pageControl.getContext())) {
				pageControl.resetInputMethod();
			}
			TextPosition clickPoint = PathNode.hitTestPosition(e.getX(), e.getY(), pageControl);
			if (clickPoint != null) {
				if (clickPoint.equals(getCursor())) {
					finishComposing();
					infinity = true;
				} else {
					pendingStyle = null;
					commitPendingChanges();
					setCursor(clickPoint);
					pageControl.postInvalidate();
					infinity = true;
				}
			}
		}
		return infinity;
	}

	/**
	 * Example: "abcd" with the cursor at 2 in item i leaves "ab" at i, inserts "cd" at i+1 and
	 * puts the cursor at (i+1, 0). An empty first half takes p's character properties; an empty
	 * second half takes a copy of the old paragraph's. pendingStyle is set after setCursor because
	 * setCursor clears it.
	 */
	public final boolean splitParagraph(FormatProperties p) {
		commitPendingChanges();
		XParagraph old_paragraph = PathNode.getParagraphAt(getCursor());
		Object[] orig = MVBaseEditor.getParagraphContent(old_paragraph);
		Object[] split = MVBaseEditor.splitContentAt(orig, getCursor().getCursorPos());
		char[] before = (char[]) split[0];
		XCharacterRun[] before_runs = (XCharacterRun[]) split[1];
		char[] after = (char[]) split[2];
		XCharacterRun[] after_runs = (XCharacterRun[]) split[3];
		XParagraph first_half = MVBaseEditor.buildParagraph(before,
				before_runs, old_paragraph);
		if (before.length == 0 && p != null) {
			XCharacterProperties pp = p.toCharacterProperties();
			first_half.getProps().setCharacterProperties(pp);
		}
		MVBaseEditor.clearSectionProperties(first_half);
		XParagraph second_half = MVBaseEditor.buildParagraph(after, after_runs,
				old_paragraph);
		if (after.length == 0 && p != null) {
			XCharacterProperties pp = old_paragraph.getProps().getCharacterProperties();
			if (pp != null) {
				second_half.getProps().setCharacterProperties(pp.copy());
			}
		}
		Quickword.getUndoStack().setSelection(getCursor());
		MVBaseEditor.replaceParagraph(getCursor(), first_half, getCursor());
		TextPosition cursorAfterSplit = new TextPosition(getCursor(),
				getCursor().getLastItemIdx() + 1, 0);
		// Enter at the start of an empty indented paragraph only resets the indent
		if (getCursor().getCursorPos() == 0 && getIndent() != 0
				&& String.valueOf(after).trim().length() == 0) {
			cursorAfterSplit = getCursor();
			setAlignment(0);
		} else {
			MVBaseEditor.insertParagraph(cursorAfterSplit, second_half);
		}
		markSaved(true);
		setCursor(cursorAfterSplit);
		pendingStyle = p;
		pageControl.showSelectionPopup();
		pageControl.postInvalidate();
		AppLog.verbose("TESTPOINT: Paragraph is split in two");
		return true;
	}


	/**
	 * Returns WordDrawUtils.getNumberingType for the cursor's paragraph, the same call that
	 * getSpaceAfter makes.
	 */
	public final int getIndent() {
		int indent = 0;
		XParagraph paragraph = PathNode.getParagraphAt(cursor);
		indent = WordDrawUtils.getNumberingType(paragraph);
		return indent;
	}

	public final FormatProperties getStyleOrDefault() {
		if (pendingStyle != null) {
			return pendingStyle;
		} else {
			return getCurrentStyle();
		}
	}

	/**
	 * Refused edits reset the editor. The paragraph text is loaded into the input method only when
	 * editing was off. The blinker then resumes, runs once and is rescheduled.
	 */
	public final void startEditing() {
		if (!canEdit()) {
			resetComposing();
		} else {
			if (!editing) {
				pageControl.setInputText(
						inputCallback,
						new SpannableStringBuilder(
								new String(((char[]) PathNode.getParagraphAt(getCursor()).getContents()[0]))));
				pageControl.getInputConnectionManager().setSelectionText(getCursor().getCursorPos());
			}
			editing = true;
			cursorBlinker.resume();
			cursorBlinker.run();
			scheduleCursorBlink();
			for (Object object : pendingItems) {
			}
		}
	}

	/**
	 * Copies the list, removes the listener and swaps the reference, so a loop already iterating
	 * the old list is not disturbed.
	 */
	public final void removeCursorListener(EditorStateListener l) {
		List temp = new LinkedList(cursorListeners);
		temp.remove(l);
		cursorListeners = temp;
	}

	/**
	 * Moves the cursor and notifies listeners without touching the input method, pendingStyle or
	 * the blink timer.
	 */
	public final void setCursorSilently(TextPosition lastFrontier) {
		cursor = lastFrontier;
		notifyCursorListeners(cursor);
	}

	/**
	 * True while modified is set or the undo stack's transaction id differs from the one saved;
	 * with savedVersion -1 that means any id other than -1.
	 */
	public final boolean hasChanges() {
		if (savedVersion != Quickword.getUndoStack().getCurrentTransactionId()
				|| modified) {
			return true;
		} else {
			return false;
		}
	}

	public final int getSpaceAfter() {
		int space = 0;
		XParagraph paragraph = PathNode.getParagraphAt(cursor);
		space = WordDrawUtils.getNumberingType(paragraph);
		return space;
	}

	/**
	 * Clears modified; markSaved(true) records no saved version.
	 */
	public final void commitPendingChanges() {
		if (!modified) {
			return;
		} else {
			markSaved(true);
			modified = false;
		}
	}

	/**
	 * Returns WordDrawUtils.isAutoLineSpacing for the cursor's paragraph.
	 */
	public final boolean isJustified() {
		XParagraph paragraph = PathNode.getParagraphAt(cursor);
		return WordDrawUtils.isAutoLineSpacing(paragraph);
	}

	/**
	 * When the input connection text still has a composing span (start 0 or more), the paragraph
	 * text is reloaded at the cursor offset without the span. The view is redrawn only if
	 * composing was on, so the underline goes away.
	 */
	public final void finishComposing() {
		boolean c_composing = composing;
		composing = false;
		if (BaseInputConnection.getComposingSpanStart(
				pageControl.getInputConnectionManager().text) >= 0) {
			XParagraph paragraph = PathNode.getParagraphAt(cursor);
			pageControl.setInputTextAt(
					inputCallback,
					new SpannableStringBuilder(
							new String((char[]) paragraph.getContents()[0])),
							cursor.getCursorPos());
		}
		if (c_composing != composing) {
			pageControl.postInvalidate();
		}
	}

	/**
	 * Records the current cursor as the undo stack's selection without changing any paragraph.
	 */
	public final void saveCursorState() {
		Quickword.getUndoStack().setSelection(cursor);
	}
}
