/*
 * Manages a text selection in the page view. It holds the two selection ends as TextPosition
 * values, draws the highlight and drag handles, and moves the ends in response to touch drags and
 * shifted arrow keys. It also runs edits over the paragraphs between the ends: cut, copy, paste,
 * delete, font, list, indent and line spacing changes. Most range actions walk block indices from
 * the start's last item index to the end's, reading blocks from the enclosing table cell when the
 * start is nested and from the document otherwise. endHandleActive picks which end moves, and
 * orderSelectionEnds swaps the ends after a move that crosses them. Edits copy a paragraph, change
 * the copy and put it back through MVBaseEditor, often between the layout's beginEdit and endEdit
 * and after recording the range on the undo stack.
 */
package unnamed;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.qo.android.quickcommon.ui.ButtonsFloatingToolbar;
import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;
import com.qo.android.quickword.editors.MVBaseEditor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.apache.poi.xwpf.model.Numbering;
import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.IndentationProperties;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XListProperties;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XSectionProperties;
import org.apache.poi.xwpf.usermodel.XTableCell;

public class TextSelectionController implements Callback5 {
	/**
	 * Chooses which end moves on drag, tap and shifted arrow keys: true moves endPosition, false
	 * moves startPosition. orderSelectionEnds flips it when the ends swap, so the handle being
	 * moved keeps following input.
	 */
	private boolean endHandleActive = true;
	/**
	 * Read directly by DragHandle through its owner in drawSelection. Drawing, dragging and the
	 * clipboard actions do nothing while it is false.
	 */
	boolean selectionActive = false;
	/**
	 * Set for an image selection. Then no highlight or handles are drawn, and no speech or search
	 * buttons are added.
	 */
	private boolean selectingImage = false;
	Paint selectionPaint = new Paint();
	/**
	 * True from onHandleDragStart finding a handle until cancelDrag. onHandleDrag only moves an
	 * end while it is set, and onTapOutside consumes taps during it.
	 */
	private boolean dragging = false;
	/**
	 * Holds the SelectionCallback2 objects added by addListener. They are cast back when notified
	 * of a selection start and end, and being a set, each listener is notified once.
	 */
	private Set listeners = new HashSet();

	/**
	 * Passed to pageControl.setInputText, together with an empty text, each time a selection
	 * starts.
	 */
	private final ImeCallback spanMarker = new ImeInputCallback(this);

	/**
	 * Current handle swap animation. orderSelectionEnds replaces it with a fresh instance whenever
	 * the ends swap, so a reference kept elsewhere goes stale.
	 */
	private DragHandle handleAnimation = new DragHandle(this, (byte) 0);
	/**
	 * Scrolls the page while a dragged handle sits near the top or bottom edge. autoScroll starts
	 * it and stopAutoScroll stops it.
	 */
	private AutoScroller edgeScroller = new AutoScroller(this, (byte) 0);

    final TextToSpeechCallback paginationListener = new SpeechCallbackAdapter(this);

    /**
     * Given to the floating toolbar as its offset provider each time a selection starts.
     */
    private final AnchorRectProvider toolbarListener = new SelectionAnchorRect(this);

     private static final BaseLogger LOG = BaseLogger.getInstanceFor(
            TextSelectionController.class);

	Bitmap dragHandleBitmap;
	/**
	 * Half the handle bitmap's width. drawHandle subtracts it from both anchor coordinates to
	 * center the bitmap on the anchor.
	 */
	final int handleHalfWidth;
	/**
	 * Bitmap width rounded down to an even number. isNearHandle also uses it as the hit radius.
	 */
	private final int handleWidth;
	/**
	 * Distance from the caret's top or bottom to the handle anchor, and the length of the stem
	 * drawn up to it.
	 */
	final int handleHeight;

	PageControl pageControl;
	TextPosition startPosition;
	TextPosition endPosition;
	/**
	 * Offset from the touch to the grabbed handle's caret, recorded in onHandleDragStart. Every
	 * later drag event subtracts it, so the end follows the handle and not the finger.
	 */
	private float dragOffsetX;
	private float dragOffsetY;
	/**
	 * Height of each auto-scroll band as a percentage of the view height.
	 */
	private static int SCROLL_EDGE_PERCENT = 20;

	/**
	 * When RunUtils.isSupported() is false, no bitmap is loaded and all three handle sizes are 1.
	 * Example: a 41-pixel-wide bitmap gives handleHalfWidth 20 and handleWidth 40.
	 */
	public TextSelectionController(PageControl pageControl) {
		this.pageControl = pageControl;
		if (RunUtils.isSupported()) {
			dragHandleBitmap = BitmapFactory.decodeResource(pageControl
					.getContext().getResources(), ResourceIds
					.drawableId("drag_point_small_qw"));
			this.handleHalfWidth = dragHandleBitmap.getWidth() / 2;
			this.handleWidth = this.handleHalfWidth * 2;
			this.handleHeight = dragHandleBitmap.getWidth();
		} else {
			this.handleWidth = 1;
			this.handleHeight = 1;
			this.handleHalfWidth = 1;
		}
		selectionPaint.setAntiAlias(true);
	}

	/**
	 * Fills one rectangle per text line that lies both inside the selection and inside the
	 * [startIndex, endIndex) line window. The first line is clipped at the start cursor only in
	 * the start paragraph (row equal to startPosition's last item index), and the last only at the
	 * end cursor in the end paragraph. Lines of other paragraphs run from line start to line end.
	 * Nothing is drawn for an image selection.
	 */
	private void drawRowSelection(TextLayout layout, int row, float drawX,
			float drawY, Canvas canvas, Paint paint, int startIndex, int endIndex) {
		if (!selectingImage) {
			int lastLine = layout.getLineCount() - 1;
			int firstLine = 0;
			if (startPosition.getLastItemIdx() == row) {
				firstLine = layout.getLineForOffset(startPosition.getCursorPos());
			}
			if (endPosition.getLastItemIdx() == row) {
				lastLine = layout.getLineForOffset(endPosition.getCursorPos());
			}
			// Rectangles are placed relative to the top of line startIndex, so drawY is where that
			// line is drawn.
			float baseY = layout.getLineTop(startIndex);
			for (int index = firstLine; index <= lastLine; index++) {
				if ((index >= startIndex) && (index < endIndex)) {
					RectF rect = new RectF();
					layout.getLineBounds(index, rect);
					// Only the first selected line of the start paragraph begins at the cursor;
					// every other line begins at its line start offset.
					rect.left = layout.getHorizontalPosition(((index == firstLine)
							&& (row == startPosition.getLastItemIdx()) ? startPosition
							.getCursorPos() : layout.getLineStart(index)));
					// The right edge is changed on the last selected line only; earlier lines keep
					// the full width from getLineBounds.
					if (index == lastLine) {
						if (row == endPosition.getLastItemIdx()) {
							rect.right = layout.getHorizontalPosition(endPosition.getCursorPos());
						} else {
							// When the selection continues into a later paragraph, 5 pixels are
							// added past the line end so the paragraph break shows as selected.
							rect.right = (layout.getHorizontalPosition(layout.getLineEnd(index)) + 5.0F);
						}
					}
					WordDrawUtils.fillRect(drawX + rect.left, drawY + rect.top
							- baseY, rect.width(), rect.height(), canvas, paint,
							-2005029166);
				}
			}

		}

	}

	/**
	 * Shared by setSelection and startImageSelection. It marks the selection active, restarts the
	 * cursor blink, hooks the input and toolbar to this controller, rebuilds the toolbar, redraws,
	 * and finally notifies listeners of the start. For an image selection, the first invalidate is
	 * skipped, but the view is still invalidated after the toolbar update.
	 */
	private void activateSelection(boolean selectImage) {
		selectionActive = true;
		pageControl.getSelectionManager().scheduleCursorBlink();
		if (!selectImage) {
			selectingImage = false;
			pageControl.invalidateView();
		} else {
			selectingImage = true;
		}
		// While the selection is active, the input method's text is replaced by an empty one tied
		// to spanMarker.
		pageControl.setInputText(spanMarker, new SpannableStringBuilder(""));
        pageControl.getFloatingToolbar().setOffsetProvider(toolbarListener);
		pageControl.requestStatusUpdate();
		updateToolbar();
		pageControl.invalidateView();
		// Listeners run last, after the toolbar and view already reflect the new selection.
		for (Object listener : listeners) {
			((SelectionCallback2) listener).onSelectionStart();
		}

	}

	private void autoScroll(boolean scrollUp, MotionEvent event) {
		edgeScroller.start(scrollUp, event);
	}

	/**
	 * Only XParagraph blocks take part in the range walks; other blocks are skipped, or they end a
	 * word scan.
	 */
	public static boolean isParagraphBlock(XPOIBlock item) {
		return item instanceof XParagraph;
	}

	/**
	 * paragraphDimens holds x, top and height of the caret at one end. This draws a 1-pixel line
	 * over the caret, a stem of handleHeight above it for the start handle or below it for the end
	 * handle, and the bitmap centered on the stem's far end as given by getHandleAnchor.
	 */
	private void drawHandle(float[] paragraphDimens, boolean dragUp, Canvas canvas) {
		WordDrawUtils.fillRect(paragraphDimens[0], paragraphDimens[1], 1.0F, paragraphDimens[2],
				canvas, selectionPaint, selectionPaint.getColor());
		if (handleHeight != 0) {
			WordDrawUtils.fillRect(paragraphDimens[0], paragraphDimens[1]
					+ (dragUp ? -handleHeight : paragraphDimens[2]), 1.0F,
					handleHeight, canvas, selectionPaint, selectionPaint.getColor());
		}
		float[] anchor = getHandleAnchor(paragraphDimens, dragUp);
		canvas.drawBitmap(dragHandleBitmap, anchor[0] - handleHalfWidth, anchor[1] - handleHalfWidth, null);
	}

    /**
     * An unshifted arrow ends the selection. With goStart the end is first moved onto the start,
     * and endSelection then puts the cursor at endPosition. Left and right report the key as
     * consumed, while up and down return false, so onKeyDown does not mark them consumed.
     */
    private boolean handleArrowKey(int key, boolean goStart) {
        if (goStart) {
            endPosition = startPosition;
        }

        endSelection();

        return key != KeyEvent.KEYCODE_DPAD_DOWN && key != KeyEvent.KEYCODE_DPAD_UP;
    }
	/**
	 * A touch is near when it lies strictly inside a circle of radius handleWidth around the
	 * handle anchor. Example: with handleWidth 40, a touch 30 pixels right and 20 below the anchor
	 * gives 900 + 400 = 1300, below 1600, so it is near.
	 */
	private boolean isNearHandle(TextPosition pos, float touchX, float touchY, boolean dragUp) {
		float[] anchor = getHandleAnchor(getHandlePosition(pos, dragUp), dragUp);
		return ((anchor[0] - touchX) * (anchor[0] - touchX)) + ((anchor[1] - touchY) * (anchor[1] - touchY)) < handleWidth * handleWidth;
	}



	float[] getHandlePosition(TextPosition pos, boolean dragUp) {
		ParagraphLayout paragraph = pageControl.getParagraphLayout(pos);
		TextLayout textLayout = paragraph.getTextLayout(paragraph.getLayoutWidth(),
				pageControl.getZoom());
		int rowIndex = textLayout.getLineForOffset(pos.getCursorPos());
		float[] dimens;
		if (dragUp
				|| ((pos.getCursorPos() != 0 || (TextPosition.POSITION_COMPARATOR.compare(pos,
						startPosition) <= 0))
						&& ((pos.getCursorPos() != textLayout.getLineStart(rowIndex)) || (rowIndex == 0)))) {
			dimens = PathNode.getBounds(pos, pageControl, false, false);
		} else if (pos.getCursorPos() == 0) {
			dimens = PathNode.getBounds(
					PathNode.previousPosition(pos, pageControl), pageControl,
					false, false);
			// The 5 pixels match the paragraph-break extension that drawRowSelection adds at a
			// line end.
			dimens[0] += 5.0F;
		} else {
			dimens = PathNode.getBounds(pos, pageControl, true, false);
		}

		return dimens;
	}

	/**
	 * Places the anchor handleHeight above the caret top for the start handle, or handleHeight
	 * below the caret bottom for the end handle. Example: dimens {100, 200, 30} with handleHeight
	 * 20 gives (100, 180) for the start handle and (100, 250) for the end handle.
	 */
	float[] getHandleAnchor(float[] dimens, boolean dragUp) {
		float[] anchor = new float[2];
		anchor[0] = dimens[0];
		anchor[1] = dragUp ? dimens[1] - this.handleHeight : dimens[1]
                + dimens[2] + this.handleHeight;
		return anchor;
	}

	/**
	 * Delegates to the static findWordRange with this controller's page.
	 */
	private TextPosition[] resolveWordRange(TextPosition pos) {
		return findWordRange(pos, pageControl);
	}

	/**
	 * Finds the word to select for pos. It first scans forward from pos's paragraph for the next
	 * word at or after the cursor, using offset 0 in later paragraphs. If none is found, it scans
	 * backward for a word around the cursor, measuring from the text end in earlier paragraphs.
	 * Each scan stops at the first non-paragraph block and passes over empty paragraphs. Blocks
	 * come from the enclosing table cell for a nested position. Returns {wordStart, wordEnd} in
	 * one paragraph, or null when neither scan finds a word.
	 */
	public static TextPosition[] findWordRange(TextPosition pos,
											  PageControl pageControl) {
		XTableCell currentCell = null;
		if (pos.isNested()) {
			currentCell = PathNode.getCellAt(pos, pageControl.getQuickword().getDocumentReader());
		}
		DocumentContext document = pageControl.getQuickword().getDocumentReader();
		int blockCount = currentCell != null ? currentCell.getBlockCount()
                : document.getBlockCount();
		for (int index = pos.getLastItemIdx(); index < blockCount; index++) {
			XPOIBlock block = null;
			if (currentCell != null) {
				block = currentCell.getBlock(index);
			} else {
				block = document.getBlock(index);
			}
			if (!isParagraphBlock(block)) {
				break;
			}
			if (!WordDrawUtils.isEmptyParagraphBlock(block)) {
				int[] bounds = WordBoundaries.getWordRangeAfter(((XParagraph) block).getText(),
                        (index == pos.getLastItemIdx()) ? pos.getCursorPos()
                                : 0);
				// The EMPTY_RANGE constant, compared by reference, marks a paragraph with no word
				// in the asked direction.
				if (bounds != WordBoundaries.EMPTY_RANGE) {
					int wordStart = bounds[0];
					// Both ends copy pos's path and differ from it only in paragraph index and
					// offset.
					return new TextPosition[] {
							new TextPosition(pos, index, wordStart),
							new TextPosition(pos, index, bounds[1]) };
				}
			}
		}

		for (int index = pos.getLastItemIdx(); index >= 0; index--) {
			XPOIBlock block;
			if (currentCell != null) {
				block = currentCell.getBlock(index);
			} else {
				block = document.getBlock(index);
			}

			if (!isParagraphBlock(block)) {
				break;
			}

			if (!WordDrawUtils.isEmptyParagraphBlock(block)) {
				int[] bounds = WordBoundaries.getWordRangeAround(((XParagraph) block).getText(),
                        (index == pos.getLastItemIdx()) ? pos
                                .getCursorPos() : ((XParagraph) block).getText()
                                .length());
				if (bounds != WordBoundaries.EMPTY_RANGE) {
					int index1 = bounds[0];
					return new TextPosition[] {
							new TextPosition(pos, index, index1),
							new TextPosition(pos, index, bounds[1]) };
				}
			}
		}
		return null;
	}
	/**
	 * The selection manager's caret, onto which resetSelection collapses the selection.
	 */
	private TextPosition getCaretPosition() {
		return this.pageControl.getSelectionManager().getCursor();
	}

	/**
	 * Posts a SelectionUpdater to run after 300 ms; setDragging posts the same task with 200 ms
	 * when a drag ends.
	 */
	void postSelectionRefresh() {
		pageControl.postDelayed(new SelectionUpdater(this), 300L);
	}

	/**
	 * Writes whichever end endHandleActive names. Callers run orderSelectionEnds afterwards,
	 * because the new value may now precede the other end.
	 */
	private void setMovingPosition(TextPosition textPosition) {
		if (endHandleActive) {
			endPosition = textPosition;
		} else {
			startPosition = textPosition;
		}
	}

	/**
	 * Moves the active end one position left or right. The move is refused when the neighbour
	 * equals the current position, lies at another nesting depth, or isEmptyRangeBetween returns
	 * false for the step. Otherwise the end moves, the ends are reordered, the cut and copy
	 * buttons are updated, and the status, toolbar and view are refreshed.
	 */
	private void moveHorizontally(boolean goRight) {
		TextPosition activePosition = getActiveEnd();
		TextPosition target = null;
		if (goRight) {
			target = PathNode.nextPosition(activePosition, pageControl);
		} else {
			target = PathNode.previousPosition(activePosition, pageControl);
		}
		if (activePosition.equals(target)
				|| activePosition.getDepth() != target.getDepth()
				|| !PathNode.isEmptyRangeBetween(activePosition, target,
                pageControl)) {
			AppLog.verbose("TESTPOINT: reaching table or end of doc");
			return;
		}
		setMovingPosition(target);
		if (endHandleActive) {
			// Resets the swap animation's dragging flag for the end handle or its pressed flag for
			// the start handle.
			handleAnimation.dragging = false;
		} else {
			handleAnimation.pressed = false;
		}
		orderSelectionEnds();
		updateToolbarButtons();
		pageControl.updateCursor(activePosition);
		AppLog.verbose("TESTPOINT: selection is modified horizontally in paragraph ("
				+ target.getItemIdx(0) + ")");
		pageControl.requestStatusUpdate();
		updateToolbar();
		pageControl.invalidateView();
	}

	/**
	 * Like findWordRange but in the opposite order: it looks backward for a word around the cursor
	 * first, then forward for the next word after it. A non-paragraph block here ends the whole
	 * search with null, not just the current scan, so a forward match is never reached once the
	 * backward scan hits one. updateToolbar and searchSelectedText use it for the end of the
	 * selection.
	 */
	private TextPosition[] findNearestWordRange(TextPosition pos) {
		XTableCell ancestor = null;
		if (pos.isNested()) {
			ancestor = PathNode.getCellAt(pos, pageControl.getQuickword().getDocumentReader());
		}
		DocumentContext document = pageControl.getQuickword().getDocumentReader();
		for (int index = pos.getLastItemIdx(); index >= 0; index--) {
			XPOIBlock block = null;
			if (ancestor != null) {
				block = ancestor.getBlock(index);
			} else {
				block = document.getBlock(index);
			}
			if (!isParagraphBlock(block)) {
				return null;
			}

			if (!WordDrawUtils.isEmptyParagraphBlock(block)) {
				int[] bounds = WordBoundaries.getWordRangeAround(((XParagraph) block).getText(),
                        (index == pos.getLastItemIdx()) ? pos
                                .getCursorPos() : ((XParagraph) block).getText()
                                .length());
				if (bounds != WordBoundaries.EMPTY_RANGE) {
					int index1 = bounds[0];
					return new TextPosition[] {
							new TextPosition(pos, index, index1),
							new TextPosition(pos, index, bounds[1]) };
				}
			}
		}

		int limit = ancestor != null ? ancestor.getBlockCount() : document.getBlockCount();
		// The forward scan starts again at pos's own paragraph, this time asking for a word after
		// the cursor.
		for (int index = pos.getLastItemIdx(); index < limit;) {
			XPOIBlock block = null;
			if (ancestor != null) {
				block = ancestor.getBlock(index);
			} else {
				block = document.getBlock(index);
			}

			if (!isParagraphBlock(block)) {
				return null;
			}

			if (!WordDrawUtils.isEmptyParagraphBlock(block)) {
				int[] bounds = WordBoundaries.getWordRangeAfter(
                        ((XParagraph) block).getText(), (index == pos.getLastItemIdx()) ? pos.getCursorPos()
                        : 0);
				if (bounds != WordBoundaries.EMPTY_RANGE) {
					int index1 = bounds[0];
					return new TextPosition[] {
							new TextPosition(pos, index, index1),
							new TextPosition(pos, index, bounds[1]) };
				}
			}
			index++;
		}
		return null;
	}

	/**
	 * Moves the active end one line up or down. In the common case, PathNode.nextLine or
	 * previousLine finds the target. When the end sits at offset 0 of a paragraph after the start,
	 * or at the start of a wrapped line, it is treated as the end of the preceding line. The
	 * target is then found by x coordinate on the neighbouring line, crossing into the adjacent
	 * paragraph when needed. The same refusal rules as moveHorizontally apply before the end
	 * moves.
	 */
	private void moveVertically(boolean goDown) {
		TextPosition activePosition = getActiveEnd();
		PageControl pageControl = this.pageControl;
		ParagraphLayout paragraph = pageControl.getParagraphLayout(activePosition);
		int row = activePosition.getLastItemIdx();
		TextLayout textLayout = paragraph.getTextLayout(paragraph.getLayoutWidth(),
				pageControl.getZoom());
		int rowIndex = textLayout.getLineForOffset(activePosition.getCursorPos());
		// Pixel x of the end, kept across the line change; getOffsetForX maps it back to an offset
		// on the target line.
		int textPos = (int) textLayout.getHorizontalPosition(activePosition.getCursorPos());

		TextPosition target = null;
		if ((activePosition.getCursorPos() != 0 || TextPosition.POSITION_COMPARATOR.compare(
                activePosition, this.startPosition) <= 0)
				&& (activePosition.getCursorPos() != textLayout.getLineStart(rowIndex) || rowIndex == 0)) {
			if (goDown) {
				target = PathNode.nextLine(activePosition, pageControl);
			} else {
				target = PathNode.previousLine(activePosition, pageControl);
			}
		} else {
			if ((activePosition.getCursorPos() == 0) && (TextPosition.POSITION_COMPARATOR.compare(activePosition, this.startPosition) > 0)) {
				// Example: an end at offset 0 of paragraph 5, after the start, is treated as
				// sitting 5 pixels past the text of paragraph 4's last line, just like its handle.
				row = activePosition.getLastItemIdx() - 1;
				paragraph = pageControl.getParagraphLayout(new TextPosition(activePosition,
                        activePosition.getLastItemIdx() - 1, 0));
				textLayout = paragraph.getTextLayout(paragraph.getLayoutWidth(),
						pageControl.getZoom());
				rowIndex = textLayout.getLineCount() - 1;
				textPos = (int) (5.0F + textLayout
						.getHorizontalPosition(textLayout.getLineEnd(rowIndex)));
			} else if ((activePosition.getCursorPos() == textLayout.getLineStart(rowIndex))
					&& rowIndex != 0) {
                rowIndex--;
                Rect rect = new Rect();
                textLayout.getLineBoundsRect(rowIndex, rect);
                textPos = rect.right;
            }

            // From the last line going down, the target lies in the paragraph that
            // findAdjacentParagraph returns. A result of -1 leaves the target equal to the end,
            // which the check below then refuses.
            if (goDown && rowIndex == textLayout.getLineCount() - 1) {
                int pId = pageControl.findAdjacentParagraph(activePosition, false);
                if (pId == -1) {
                    target = activePosition;
                } else {
                    paragraph = pageControl.getParagraphLayout(new TextPosition(activePosition, pId, 0));
                    TextLayout nextLayout = paragraph.getTextLayout(paragraph.getLayoutWidth(), pageControl.getZoom());
                    target = new TextPosition(pId, nextLayout.getOffsetForX(0, textPos));
                }
            } else if (!goDown && rowIndex == 0) {
                int pId = pageControl.findAdjacentParagraph(activePosition, true);
                if (pId == -1) {
                    target = activePosition;
                } else {
                    paragraph = pageControl.getParagraphLayout(new TextPosition(activePosition, pId, 0));
                    TextLayout previousLayout = paragraph.getTextLayout(paragraph.getLayoutWidth(), pageControl.getZoom());
                    target = new TextPosition(pId, previousLayout.getOffsetForX(previousLayout.getLineCount() - 1,
                            textPos));
                }
            } else {
                if (goDown) {
                    rowIndex++;
                } else {
                    rowIndex--;
                }
                // Otherwise the target stays in paragraph row, one line above or below.
                target = new TextPosition(activePosition, row, textLayout.getOffsetForX(rowIndex, textPos));
            }
        }
        if ((activePosition.equals(target))
                || (activePosition.getDepth() != target.getDepth())
                || (!PathNode.isEmptyRangeBetween(activePosition, target,
                this.pageControl))) {
			AppLog.verbose("TESTPOINT: reaching table or end of doc");

		} else {
			setMovingPosition(target);
			if (endHandleActive) {
				handleAnimation.dragging = false;
			} else {
				handleAnimation.pressed = false;
			}
			orderSelectionEnds();
			updateToolbarButtons();
			// The cursor follows the moved end after reordering.
			this.pageControl.updateCursor(getActiveEnd());
			AppLog
					.verbose("TESTPOINT: selection is modified vertically in paragraph ("
							+ target.getItemIdx(0) + ")");
			this.pageControl.requestStatusUpdate();
			updateToolbar();
			this.pageControl.invalidateView();
		}
	}

	/**
	 * Starting a drag drops any pending redraw; ending one posts a SelectionUpdater to run after
	 * 200 ms.
	 */
	private void setDragging(boolean dragging) {
		this.dragging = dragging;
		if (dragging) {
			pageControl.clearPendingRedraw();
		} else {
			pageControl.postDelayed(new SelectionUpdater(this), 200L);
		}
	}

	/**
	 * Rebuilds the floating toolbar from scratch. It adds cut, copy and paste under ids 1, 2 and
	 * 3, which updateToolbarButtons looks up later. It then adds a start or stop speech button
	 * depending on whether speech is running, and a web search button when the selected words give
	 * text. Paste is disabled unless toolbarPolicy reports an active selection.
	 */
	final void updateToolbar() {
		ButtonsFloatingToolbar toolbar = pageControl.getFloatingToolbar();
		toolbar.setVisibility(View.VISIBLE);
		toolbar.clearButtons();

		ImageButton cutButton = toolbar.addButtonWithId(
				1, ResourceIds.drawableId("context_cut"),
				new CutClickListener2(this), "context_cut");

		ImageButton copyButton = toolbar.addButtonWithId(
				2, ResourceIds
						.drawableId("context_copy"),
				new CopyClickListener2(this), "context_copy");

		ImageButton pasteButton = toolbar.addButtonWithId(
				3, ResourceIds
						.drawableId("context_paste"),
				new PasteClickListener2(this), "context_paste");
		if (!pageControl.toolbarPolicy.hasActiveSelection()) {
			pasteButton.setEnabled(false);
		}
		// This compares references, so cut and copy are disabled here only when both ends are the
		// same TextPosition object, as after setSelection(pos, pos).
		if (startPosition == endPosition) {
			cutButton.setEnabled(false);
			copyButton.setEnabled(false);
		}

		if (!selectingImage) {
            if (TextToSpeechManager.isSpeaking()) {
                toolbar.addButton(ResourceIds.drawableId("context_ic_stop_speak"),
                        new ClipboardClickListener(this), "context_ic_stop_speak");
            } else {
                toolbar.addButton(ResourceIds.drawableId("context_ic_start_speak"),
                        new RefreshClickListener2(this), "context_ic_start_speak");
            }
		}

		// The search text is widened to whole words at both ends, then limited to 100 characters
		// of the start paragraph. Example: word bounds 10 and 150 give 10 to 110, and an end in
		// another paragraph also gives start plus 100.
		if (TextPosition.POSITION_COMPARATOR.compare(startPosition, endPosition) != 0) {
			TextPosition[] startRange = resolveWordRange(startPosition);
			TextPosition[] endRange = findNearestWordRange(endPosition);
			TextPosition startBound = startRange != null ? startRange[0]
					: startPosition;
			TextPosition endBound = endRange != null ? endRange[1]
					: endPosition;
			ParagraphLayout layout = pageControl.getParagraphLayout(startBound);
			int startIndex = startBound.getCursorPos();
			int endIndex = endBound.getCursorPos();
			if (startBound.getLastItemIdx() != endBound.getLastItemIdx() || endIndex - startIndex > 100) {
				endIndex = startIndex + 100;
			}

			Object[] styledText = null;
			// The slice is taken only for a non-negative start and a non-reversed range; element 0
			// of the result holds the characters.
			if (startIndex >= 0 && endIndex - startIndex >= 0) {
				styledText = MVBaseEditor.sliceContent(startIndex, endIndex,
                        MVBaseEditor.getParagraphContent(layout.getParagraph()));
			}

			String text = null;

			if (styledText != null && styledText.length > 0) {
				text = new String((char[]) styledText[0]);
			}

			// The search button needs non-empty text and is never added for an image.
			if (text != null && text.length() > 0 && !selectingImage) {
				toolbar.addButton(ResourceIds
						.drawableId("context_search_google_enabled"),
						new ConfirmClickListener(this),
						"context_search_google_enabled");
			}
		}
	}

	/**
	 * Swaps the ends when the start has moved past the end, so start precedes end again.
	 */
	private void orderSelectionEnds() {
		if (TextPosition.POSITION_COMPARATOR.compare(startPosition, endPosition) > 0) {
			TextPosition temp = startPosition;
			startPosition = endPosition;
			endPosition = temp;
			// Flipping the flag keeps the moving end moving: after the swap, it lives in the other
			// field.
			endHandleActive = !endHandleActive;
			handleAnimation.visible = false;
			// A fresh DragHandle animates between the two handle positions, starting at angle 90.
			// drawSelection advances the angle through the interpolator and hides the animation
			// once it reaches -90 or less.
			handleAnimation = new DragHandle(this, (byte) 0);
			DragHandle handleAnim = handleAnimation;
			float[] origin = getHandlePosition(startPosition, true);
			float[] target = getHandlePosition(endPosition, false);
			handleAnim.origin = origin;
			handleAnim.target = target;
			handleAnim.angle = 90;
			handleAnim.visible = true;
			handleAnim.pressed = true;
			handleAnim.dragging = true;
			handleAnim.interpolator = new HandleInterpolator(handleAnim);
			handleAnim.owner.pageControl.postInvalidate();
		}

	}

	/**
	 * Stops the edge scroller only when it is running.
	 */
	private void stopAutoScroll() {
		if (edgeScroller.isActive()) {
			edgeScroller.stop();
		}
	}

	/**
	 * Enables or disables cut (id 1) and copy (id 2) on the existing toolbar by value equality of
	 * the ends. Both buttons must already exist from updateToolbar.
	 */
	private void updateToolbarButtons() {

		ImageButton cutButton = pageControl.getFloatingToolbar()
				.findButtonById(1);
		ImageButton copyButton = pageControl.getFloatingToolbar().findButtonById(
				2);

		if (startPosition.equals(endPosition)) {
			cutButton.setEnabled(false);
			copyButton.setEnabled(false);
		} else {
			cutButton.setEnabled(true);
			copyButton.setEnabled(true);
		}
	}

	/**
	 * Returns the largest WordDrawUtils.getLineSpacingRatio among the paragraph blocks from the
	 * start's paragraph to the end's. Other blocks are ignored, and the result is 0 when none are
	 * paragraphs.
	 */
	public final float getMaxWidth() {
		DocumentContext document = pageControl.getQuickword().getDocumentReader();
		XTableCell currentCell = null;
		if (startPosition.isNested()) {
			currentCell = PathNode.getCellAt(startPosition, pageControl
                    .getQuickword().getDocumentReader());
		}
		int startIndex = startPosition.getLastItemIdx();
		float maxWidth = 0.0F;
		while (true) {
			if (startIndex > endPosition.getLastItemIdx()) {
				return maxWidth;
			}

			XPOIBlock currentBlock = null;

			if (currentCell != null) {
				currentBlock = currentCell.getBlock(startIndex);
			} else {
				currentBlock = document.getBlock(startIndex);
			}

			if (isParagraphBlock(currentBlock)) {
				float paragraphWidth = WordDrawUtils
						.getLineSpacingRatio((XParagraph) currentBlock);
				if (paragraphWidth > maxWidth) {
					maxWidth = paragraphWidth;
				}
			}
			startIndex++;
		}
	}

	/**
	 * Returns 0 as soon as a paragraph in the range has no list properties; non-paragraph blocks
	 * are skipped. When every paragraph is in a list, the result is the numbering type of the end
	 * paragraph alone, so different lists are not compared.
	 */
	public final int getCommonListLevel() {
		DocumentContext document = pageControl.getQuickword().getDocumentReader();
		XTableCell currentCell = null;
		if (startPosition.isNested()) {
			currentCell = PathNode.getCellAt(startPosition, pageControl
                    .getQuickword().getDocumentReader());
		}
		int startIndex = startPosition.getLastItemIdx();
		while (true) {
			if (startIndex <= endPosition.getLastItemIdx()) {
				XPOIBlock currentBlock = null;
				if (currentCell != null) {
					currentBlock = currentCell.getBlock(startIndex);
				} else {
					currentBlock = document.getBlock(startIndex);
				}
				if (!isParagraphBlock(currentBlock)
						|| ((XParagraph) currentBlock).getListProps() != null) {
					startIndex++;
					continue;
				}
				return 0;
			}
			return WordDrawUtils.getNumberingType
                    (PathNode.getParagraphAt(endPosition));

		}
	}

	/**
	 * Builds the character style of the selection by computing a FormatProperties for each
	 * paragraph's selected span and merging them in order. Spans run from the start cursor in the
	 * first paragraph and to the end cursor in the last. Middle paragraphs cover offsets 0 to
	 * length minus 1.
	 */
	public final FormatProperties getSelectedContent() {
		int startIndex = startPosition.getLastItemIdx();
		int endIndex = endPosition.getLastItemIdx();
		FormatProperties style = null;
		for (int index = startIndex; index <= endIndex; index++) {

			TextPosition currentPosition = new TextPosition(startPosition, index, 0);
			pageControl.getLayout().getCursorRect(currentPosition);
			XParagraph paragraph = PathNode.getParagraphAt(currentPosition);
			Object[] runs = MVBaseEditor.getParagraphContent(paragraph);

			int start = index == startIndex ? startPosition.getCursorPos() : 0;
			int end = index == endIndex ? endPosition.getCursorPos()
                    : paragraph.getTextLength() - 1;
			// An empty paragraph gives length minus 1 = -1, clamped to 0 here.
			if (end < 0) {
				end = 0;
			}
			if (style == null) {
				style = RunUtils.buildStyleRange(runs, start, end, paragraph.getProps());
			} else {
				style = FormatProperties.merge(style, RunUtils.buildStyleRange(runs, start,
						end, paragraph.getProps()));
			}
		}
		return style;
	}

	/**
	 * Returns the range between the ends while a selection is active, otherwise a range built from
	 * the page alone.
	 */
	public final SelectionRange getSelectionState() {
		SelectionRange selection = null;
		if (selectionActive) {
			selection = new SelectionRange(pageControl, startPosition,
					endPosition);
		} else {
			selection = new SelectionRange(pageControl);
		}
		return selection;
	}

	/**
	 * The end that arrows, taps and drags move.
	 */
	public final TextPosition getActiveEnd() {
		return (endHandleActive) ? endPosition : startPosition;
	}

	/**
	 * Clears the flag only, without the redraw, cursor move or listener calls that endSelection
	 * makes.
	 */
	public final void resetSelectionActive() {
		selectionActive = false;
	}

	/**
	 * Copies each paragraph in range, sets its line spacing and puts the copy back with
	 * replaceParagraph; non-paragraph blocks are left as they are. Unlike applyListType and
	 * applyIndentChange, it records no undo range and opens no layout edit.
	 */
	public final void applyLineSpacing(float spacingValue) {
		DocumentContext document = pageControl.getQuickword().getDocumentReader();
		XTableCell currentCell = null;
		if (startPosition.isNested()) {
			currentCell = PathNode.getCellAt(startPosition, pageControl
                    .getQuickword().getDocumentReader());
		}
		int startIndex = startPosition.getLastItemIdx();
		while (true) {
			if (startIndex > endPosition.getLastItemIdx()) {
				pageControl.postInvalidate();
				break;
			} else {
				XPOIBlock currentBlock = null;
				if (currentCell != null) {
					currentBlock = currentCell.getBlock(startIndex);
				} else {
					currentBlock = document.getBlock(startIndex);
				}

				if (isParagraphBlock(currentBlock)) {
					TextPosition startPos = new TextPosition(startPosition, startIndex, 0);
					XParagraph paragraph = MVBaseEditor.copyParagraph((XParagraph) currentBlock);
					WordDrawUtils.setLineSpacing(paragraph, spacingValue);
					MVBaseEditor.replaceParagraph(startPos, paragraph, startPos);
				}
				startIndex++;
			}

		}
	}

	public final void applyListType(int listId) {
		// One paragraph also covers a selection that ends at offset 0 of the next paragraph, since
		// none of that paragraph's text is selected. Example: a start in paragraph 3 and an end at
		// paragraph 4, offset 0.
		boolean isSingleParagraph = startPosition.getLastItemIdx() == endPosition.getLastItemIdx()
				|| endPosition.getLastItemIdx() == startPosition.getLastItemIdx() + 1
				&& endPosition.getCursorPos() == 0;
		if (isSingleParagraph) {
			MVBaseEditor.setListLevel(listId, startPosition);
			pageControl.postInvalidate();
		} else {
			Quickword.getUndoStack().setSelectionRange(startPosition, endPosition);
			pageControl.getLayout().beginEdit();
			DocumentContext document = pageControl.getQuickword().getDocumentReader();
			Integer numId = null;
			XTableCell currentCell;
			// For a non-zero listId, one copy of its abstract numbering and one numbering instance
			// are added to the document. All paragraphs share the resulting numId and so form one
			// list.
			if (listId != 0) {
				int abstractNumId = document.addAbstractNumbering(
                        WordDrawUtils.getNumbering(listId)
                        .copy());
				Numbering listStyle = new Numbering();
				listStyle.setAbstractNumId(abstractNumId);
				numId = document.addNumbering(listStyle);
			}
			currentCell = null;
			if (startPosition.isNested()) {
				currentCell = PathNode.getCellAt(startPosition,
						pageControl.getQuickword().getDocumentReader());
			}
			int startIndex = startPosition.getLastItemIdx();
			while (true) {
				if (startIndex > endPosition.getLastItemIdx()) {
					pageControl.getLayout().endEdit();
					pageControl.postInvalidate();
					break;
				} else {
					XPOIBlock currentBlock = null;
					if (currentCell != null) {
						currentBlock = currentCell.getBlock(startIndex);
					} else {
						currentBlock = document.getBlock(startIndex);
					}

					if (isParagraphBlock(currentBlock)) {
						TextPosition startPos = new TextPosition(startPosition,
								startIndex, 0);
						XParagraph paragraph = MVBaseEditor
								.copyParagraph((XParagraph) currentBlock);
						// A listId of 0 leaves numId null, and each paragraph gets the defaults
						// from applyNumberingDefaults instead.
						if (numId == null) {
							WordDrawUtils.applyNumberingDefaults(paragraph);
						} else {
							XListProperties listProps = new XListProperties();
							listProps.setDocument(document);
							listProps.setNumberingState(document.getBlockStore());
							listProps.setNumId(numId.intValue());
							// Each paragraph keeps its current list level, or 0 if it had none,
							// and its own indentation properties are cleared.
							int paragraphLevel = paragraph.getListProps() != null ? paragraph
                                    .getListProps().getLevel() : 0;
							listProps.setLevel(paragraphLevel);
							paragraph.getProps().setIndentationProperties((IndentationProperties) null);
							paragraph.setListProps((NumberingReference) listProps);
						}
						MVBaseEditor.replaceParagraph(startPos, paragraph, startPos);
					}
					startIndex++;
				}
			}
		}
	}

	/**
	 * Draws the two selection handles; drawRangeHighlight draws the highlight per block. While the
	 * swap animation is visible, the DragHandle draws both handles at its current angle and
	 * requests redraws until it ends. Otherwise both handles are drawn as they stand, provided
	 * both ends' top-level indices still exist in the layout. style configures selectionPaint
	 * before anything is drawn.
	 */
	public final void drawSelection(Canvas canvas, TextStyle3 style) {
		if (selectionActive && !selectingImage) {
			style.applyBackground(selectionPaint);
			if (this.handleAnimation != null && this.handleAnimation.visible) {
				DragHandle draghandle = this.handleAnimation;
				draghandle.angle = (int) draghandle.interpolator
                        .getInterpolation(AnimationUtils
                                .currentAnimationTimeMillis());
				draghandle.drawHandle(draghandle.owner.getHandlePosition(draghandle.owner.startPosition, true), true, canvas);
				draghandle.drawHandle(draghandle.owner.getHandlePosition(draghandle.owner.endPosition, false), false, canvas);
				// The animation stops at -90 or less, or as soon as the selection is no longer
				// active.
				if (draghandle.angle <= -90) {
					draghandle.visible = false;
				}

				if (!draghandle.owner.selectionActive) {
					draghandle.visible = false;
				}

				if (draghandle.visible) {
					draghandle.owner.pageControl.postInvalidate();
				}

			} else {
				if ((pageControl.getLayout().getBlockCount() - 1 >= startPosition.getItemIdx(0))
						&& (pageControl.getLayout().getBlockCount() - 1 >= endPosition.getItemIdx(0))) {
					drawHandle(getHandlePosition(startPosition, true), true, canvas);
					drawHandle(getHandlePosition(endPosition, false), false, canvas);
				}
			}
		}
	}

	/**
	 * Applies a change from oldFontStyle to newFontStyle to every paragraph of a non-empty
	 * selection, inside one undoable layout edit. Each paragraph's runs are split at the selected
	 * span and restyled. When a whole paragraph is covered, its paragraph-level character
	 * properties get the same differences. Afterwards, also for an empty selection, the state is
	 * marked saved, the selection is set again and a toolbar update is scheduled.
	 */
	@Override
	public final void accept(FormatProperties oldFontStyle,
			FormatProperties newFontStyle) {
		if ((startPosition != null && endPosition != null)) {
			if ((TextPosition.POSITION_COMPARATOR.compare(startPosition, endPosition) != 0)) {
				Quickword.getUndoStack().setSelectionRange(startPosition, endPosition);
				pageControl.getLayout().beginEdit();
				DocumentContext document = pageControl.getQuickword().getDocumentReader();
				XTableCell currentCell = null;
				if (startPosition.isNested()) {
					currentCell = PathNode.getCellAt(startPosition, pageControl
                            .getQuickword().getDocumentReader());
				}
				int startIndex = startPosition.getLastItemIdx();
				while (true) {
					if (startIndex > endPosition.getLastItemIdx()) {
						pageControl.getLayout().endEdit();
						break;
					}
					XPOIBlock currentBlock = (currentCell != null) ? currentCell.getBlock(startIndex) :
							document.getBlock(startIndex);
					if (isParagraphBlock(currentBlock)) {
						XParagraph paragraph = (XParagraph) currentBlock;
						Object[] runs = MVBaseEditor.getParagraphContent(paragraph);

						int start = (startIndex == startPosition.getLastItemIdx()) ? startPosition.getCursorPos() : 0;
						// Start and end offsets apply only in their own paragraphs; a paragraph
						// before the end paragraph runs to the end of its text.
						int end = startIndex == endPosition.getLastItemIdx() ? endPosition.getCursorPos() :
								((char[]) runs[0]).length;
						// Example: a paragraph of 12 characters selected from 0 to 12 counts as
						// full.
						boolean fullParagraph = start == 0
								&& end == paragraph.getTextLength();
						runs = RunUtils.splitRunsWithStyle(runs, start, end, oldFontStyle, newFontStyle);
						paragraph = MVBaseEditor.paragraphFromContent(runs, paragraph);
						if (fullParagraph && !oldFontStyle.equals(newFontStyle)) {
							XParagraphProperties paragraphProps = paragraph.getProps();
							if (paragraphProps != null) {
								if (paragraphProps.getCharacterProperties() == null) {
									paragraphProps.setCharacterProperties(new XCharacterProperties());
								}
								RunUtils.applyStyleDifferences(paragraphProps.getCharacterProperties(), oldFontStyle,
										newFontStyle);
							}
						}

						// An empty alignment in oldFontStyle leaves paragraph alignment untouched.
						if (!"".equals(oldFontStyle.getAlignment())
                                && !oldFontStyle.getAlignment().equals(newFontStyle.getAlignment())) {
							int alignmentIndex = RunUtils.indexOfAlignment(oldFontStyle.getAlignment());
							paragraph.getProps().setAlignment(RunUtils.alignmentKeyword(alignmentIndex));
						}
						paragraph.getProps().layoutOptions = null;
						TextPosition paragraphStart = new TextPosition(startPosition, startIndex, 0);
						MVBaseEditor.replaceParagraph(paragraphStart, paragraph, getActiveEnd());
					}
					startIndex++;
				}
			}
			pageControl.getSelectionManager().markSaved(true);
			pageControl.setSelection(startPosition, endPosition);
			pageControl.scheduleToolbarUpdate();
			AppLog.verbose("TESTPOINT: FontFormatChanges ended");
		}
	}

	/**
	 * Called for one top-level block (lineNum) while drawing. Blocks outside the ends' top-level
	 * indices are skipped. The two computeIndexInBlock checks also skip a block when the cursor
	 * paths show that the selection ends before it or starts after it. A ParagraphLayout is
	 * highlighted directly between the lines of startPath and endPath. Any other container is cast
	 * to a table: each paragraph in the row range is measured by PathNode and highlighted at that
	 * offset plus the table's left offset.
	 */
	public final void drawRangeHighlight(BlockLayout container, TextLayout lineData,
									   int lineNum, Canvas canvas, float offsetX, float offsetY,
									   Paint highlightPaint, CursorPath startPath, CursorPath endPath) {
		if (!selectionActive) return;

		int startLine = startPosition.getItemIdx(0);
		int endLine = endPosition.getItemIdx(0);

		if (lineNum < startLine || lineNum > endLine
				|| (lineNum >= endLine && startPath != null && PathNode
                .computeIndexInBlock(startPath, endPosition, 0,
                        container) > 0)
				|| (startLine >= lineNum && endPath != null && PathNode
                .computeIndexInBlock(endPath, startPosition, 0,
                        container) < 0))
			return;

		if (container instanceof ParagraphLayout) {
			TextPosition lineStart = new TextPosition(lineNum, 0);

			int highlightStart = startPath != null ? lineData
                    .getLineForOffset(startPath.index) : 0;

			int highlightEnd = endPath != null ? lineData.getLineForOffset(
					endPath.index) : lineData.getLineCount();
			drawRowSelection(lineData, lineNum, offsetX, offsetY, canvas,
					highlightPaint, highlightStart, highlightEnd);
		} else {
			TextLayout layout;
			int startRow = startPosition.getLastItemIdx();
			int endRow = endPosition.getLastItemIdx();
			for (int row = startRow; row <= endRow; row++) {
				TextPosition position = new TextPosition(startPosition, row, 0);
				layout = pageControl.getLayout().getCursorRect(position);
                CursorPath[] paths = PathNode.findBoundariesToEnd(position, container,
                		startPath, endPath);
				if (paths != null) {
                    int rowSelectionStart = paths[0] != null ? layout
                            .getLineForOffset(paths[0].index) : 0;
                    int rowSelectionEnd = paths[1] != null ? layout.getLineForOffset(
                            paths[1].index) : layout.getLineCount();
                    float[] selectionBounds = PathNode.measureRange(position, container, startPath, endPath);
                    drawRowSelection(layout, row, offsetX + selectionBounds[0]
                            + ((DrawItemTable) container)
                                    .getLeftOffset(), offsetY + selectionBounds[1],
                            canvas, highlightPaint, rowSelectionStart,
                            rowSelectionEnd);

				}
			}
		}
	}

	public final void addListener(SelectionCallback2 listener) {
		listeners.add(listener);
	}

	/**
	 * Selects the word that findWordRange gives at pos, or a collapsed selection at pos if there
	 * is none, then moves the cursor to the new end. Any input composition is reset first.
	 */
	public final void selectAt(TextPosition pos) {
		boolean selectionWasActive = selectionActive;
		pageControl.getSelectionManager().resetComposing();
		TextPosition[] range = resolveWordRange(pos);
		if (range != null) {
			setSelection(range[0], range[1]);
		} else {
			setSelection(pos, pos);
		}
		pageControl.updateCursor(endPosition);
	}

	/**
	 * Sets both ends without ordering them, so callers pass the start first. The end handle
	 * becomes the active one, and the selection is then activated as text.
	 */
	public final void setSelection(TextPosition start, TextPosition end) {
		startPosition = start;
		endPosition = end;
		endHandleActive = true;
		AppLog.verbose("TESTPOINT: selection activated");
		activateSelection(false);
	}

	/**
	 * Raises or lowers indentation for every paragraph in range, inside one undoable layout edit.
	 * List paragraphs with more than one level change level, or have their whole list's indent
	 * shifted, but only when indentParagraphs is false. Other paragraphs get their paragraph
	 * indent adjusted, only on editable pages. Paragraphs are copied, changed and put back only
	 * when a helper reports a change.
	 */
	public final void applyIndentChange(boolean increase, boolean indentParagraphs) {
		Quickword.getUndoStack().setSelectionRange(startPosition, endPosition);
		pageControl.getLayout().beginEdit();
		DocumentContext document = pageControl.getQuickword().getDocumentReader();
		BlockStore blocks = document.getBlockStore();
		Object[] tableInfo = null;
		if (startPosition.isNested()) {
			tableInfo = PathNode.resolveCellAndFormat(startPosition, pageControl
					.getQuickword().getDocumentReader(), pageControl.getLayout());
		}
		XTableCell currentCell = startPosition.isNested() ? (XTableCell) tableInfo[0]
                : null;
		TableCellLayout cellLayout = startPosition.isNested() ? (TableCellLayout) tableInfo[1]
                : null;
		int leftLimit;
		int rightLimit;
		if (startPosition.isNested()) {
			// For a nested start, the limits come from the cell: its width divided by the app
			// scale, times 20, and its scaled padding times 20. Example: width 300 at scale 1.5
			// gives 200 * 20 = 4000.
			leftLimit = (int) (cellLayout.getWidth()
                    / Quickword.getInstance().getScale() * 20.0F);
			rightLimit = (int) (cellLayout.scaledPadding(1.0F) * 20.0F);
		} else {
			// At top level, the limits are the section's page width and left margin.
			XSectionProperties section = pageControl.getLayout().getSectionProperties(
					startPosition);
			leftLimit = section.getPageWidth();
			rightLimit = section.getMarginLeft();
		}
		// Records, per list numId, whether its paragraphs may change level: FALSE once the list's
		// indent was shifted, TRUE otherwise.
		HashMap<Integer, Boolean> processedNumIds = new HashMap();
        // The once-per-list rule applies on editable pages and inside tables.
        boolean overrideOnce = pageControl.isEditablePage() || startPosition.isNested();

		Boolean shouldIncrease;
		for (int startIndex = startPosition.getLastItemIdx(); startIndex <= endPosition
				.getLastItemIdx(); startIndex++) {
			XPOIBlock currentBlock;
			if (currentCell != null) {
				currentBlock = currentCell.getBlock(startIndex);
			} else {
				currentBlock = document.getBlock(startIndex);
			}
			if (isParagraphBlock(currentBlock)) {
				TextPosition startPos = new TextPosition(startPosition, startIndex, 0);
				XParagraph original = (XParagraph) currentBlock;
				XParagraph paragraph = MVBaseEditor.copyParagraph(original);
				if (paragraph.getListProps() != null
						&& !WordDrawUtils.isSingleLevelList(paragraph)) {
					if (!indentParagraphs) {
                        SectionInfo numbering = (SectionInfo) blocks.sections.get
                        (original.getListProps().getNumId());
						int numId = paragraph.getListProps().getNumId();
						int paragraphLevel = paragraph.getListProps().getLevel();

						// The first paragraph met for a list decides. If it is at level 0 and is
						// the list's first paragraph, the list indent is shifted once and level
						// changes are blocked for that list; otherwise level changes are allowed.
						// Example: a selection starting at a list's first item shifts the list,
						// while one starting mid-list changes item levels.
						if (overrideOnce && processedNumIds.get(numId) == null) {
							if (paragraphLevel == 0
									&& numbering.paragraphs.get(0) == original) {
                                WordDrawUtils.adjustListIndent(paragraph,
                                				increase, rightLimit,
                                        leftLimit);
								processedNumIds.put(numId, Boolean.FALSE);
							} else {
								processedNumIds.put(numId, Boolean.TRUE);
							}
						}
						shouldIncrease = (Boolean) processedNumIds
                                .get(numId);
						// Without the once-per-list rule, every such paragraph changes level.
						if ((!overrideOnce || Boolean.TRUE == shouldIncrease)
								&& WordDrawUtils.changeListLevel(paragraph, increase)) {
							MVBaseEditor.replaceParagraph(startPos, paragraph,
                                startPos);
						}
					}
				} else {
					// A paragraph outside a multi-level list is indented only on editable pages,
					// and gets the cell's paragraph properties when nested.
					if (pageControl.isEditablePage()) {
						if (WordDrawUtils.adjustParagraphIndent(
								paragraph, increase,
                                indentParagraphs, pageControl,
                                cellLayout == null ? null : cellLayout
                                        .getParaProps(),
                                rightLimit, leftLimit)) {
							MVBaseEditor.replaceParagraph(startPos, paragraph, startPos);
						}
					}

				}
			}
		}
		pageControl.getLayout().endEdit();
		pageControl.postInvalidate();
	}

	public final boolean isSelectionActive() {
		return selectionActive;
	}

	/** Handles key-down events while selecting text. */
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		if (selectionActive) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP: {
				if (event.isShiftPressed()) {
					moveVertically(false);
					consumed = true;
				} else {
					// Unshifted up and left collapse onto the start; down and right collapse onto
					// the end.
					consumed = handleArrowKey(keyCode, true);
				}
				break;
			}
			case KeyEvent.KEYCODE_DPAD_DOWN: {
				if (event.isShiftPressed()) {
					moveVertically(true);
					consumed = true;
				} else {
					consumed = handleArrowKey(keyCode, false);
				}
				break;
			}
			case KeyEvent.KEYCODE_DPAD_LEFT: {
				if (event.isShiftPressed()) {
					moveHorizontally(false);
					consumed = true;
				} else {
					consumed = handleArrowKey(keyCode, true);
				}
				break;
			}
			case KeyEvent.KEYCODE_DPAD_RIGHT: {
				if (event.isShiftPressed()) {
					moveHorizontally(true);
					consumed = true;
				} else {
					consumed = handleArrowKey(keyCode, false);
				}
				break;
			}
			case KeyEvent.KEYCODE_DPAD_CENTER: {
				// The menu is built only when the app is not locked, but center is consumed either
				// way.
				if ((!Quickword.getInstance().isLocked())) {
					Context ctx = Quickword.getInstance();

					ArrayList<String> menuOptions = new ArrayList<String>();
					menuOptions.add(ctx.getString(ResourceIds
							.stringId("StopSelectingText")));
					menuOptions.add(ctx.getString(ResourceIds
							.stringId("menu_dlg_cut")));
					menuOptions.add(ctx.getString(ResourceIds
							.stringId("menu_dlg_copy")));
					if (pageControl.toolbarPolicy.hasActiveSelection()) {
						menuOptions.add(ctx.getString(ResourceIds
                                .stringId("menu_dlg_paste")));
					}

					if (Quickword.getUndoStack().canUndo()) {
						menuOptions.add(ctx.getString(ResourceIds
								.stringId("undo")));
					}
					if (Quickword.getUndoStack().canRedo()) {
						menuOptions.add(ctx.getString(ResourceIds
								.stringId("redo")));
					}

					// ContextMenuClickListener2 gets the array itself, so it sees the entries in
					// this order, including the optional paste, undo and redo items.
					String[] menuArray = new String[menuOptions.size()];
					for (int i = 0; i < menuOptions.size(); i++) {
						menuArray[i] = menuOptions.get(i);
					}

					DialogFactory.createBuilder(ctx).setTitle(
							ResourceIds.stringId("SelectingText")).setItems(
							menuArray,
							new ContextMenuClickListener2(this,
                                    menuArray, ctx)).create().show();
				}
				consumed = true;
				break;
			}
			case KeyEvent.KEYCODE_DEL: {
				deleteSelectedText();
				consumed = true;
				break;
			}
			case KeyEvent.KEYCODE_ENTER: {
				// Enter without shift: the text before the start and the text after the end become
				// two paragraphs, both built on the start paragraph's properties.
				if ((event.getMetaState() & KeyEvent.META_SHIFT_ON) == 0) {

					Quickword.getUndoStack().setSelectionRange(startPosition, endPosition);
					ParagraphLayout firstParagraph = pageControl
							.getParagraphLayout(startPosition);
					ParagraphLayout lastParagraph = pageControl
							.getParagraphLayout(endPosition);
					XParagraph fragment1 = firstParagraph.getParagraph();
					XParagraph fragment2 = lastParagraph.getParagraph();
					Object[] paragraph1TextAndRuns = MVBaseEditor.getParagraphContent(fragment1);

					Object[] paragraph2TextAndRuns = MVBaseEditor.getParagraphContent(fragment2);
					Object[] piece1 = MVBaseEditor.sliceContent(0, startPosition.getCursorPos(),
                            paragraph1TextAndRuns);
					Object[] piece2 = MVBaseEditor.sliceContent(endPosition.getCursorPos(),
                            ((char[]) paragraph2TextAndRuns[0]).length, paragraph2TextAndRuns);
					XParagraph paragraph1 = MVBaseEditor.paragraphFromContent(piece1, fragment1);
					XParagraph paragraph2 = MVBaseEditor.paragraphFromContent(piece2, fragment1);
					TextPosition insertPosition = new TextPosition(startPosition,
                            startPosition.getLastItemIdx() + 1, 0);

					MVBaseEditor.replaceParagraph(startPosition, paragraph1, startPosition);
					MVBaseEditor.insertParagraph(insertPosition, paragraph2);

					// Each removal takes index start + 2, because the paragraphs shift up after
					// each one. Example: start 2 and end 5: after the insertion, old paragraphs 3
					// to 5 sit at 4 to 6, and three removals at 4 leave paragraphs 2 and 3.
					int removedCount = endPosition.getLastItemIdx() - startPosition.getLastItemIdx();
					for (int i = 0; i < removedCount; i++) {
						TextPosition nextPosition = new TextPosition(startPosition, startPosition
                                .getLastItemIdx() + 2, 0);
						MVBaseEditor.removeParagraph(nextPosition, insertPosition);
					}
					pageControl.getSelectionManager().markSaved(true);
					// The cursor lands at the start of the new paragraph.
					startPosition = insertPosition;
					endPosition = insertPosition;
					endSelection();
					pageControl.invalidateView();
					consumed = true;
				}
				break;
			}

			}
		}

		return consumed;
	}

	/**
	 * Moves the active end to the text under the event, reorders the ends and returns true.
	 * Returns false when no text is hit, or when isEmptyRangeBetween returns false for the range
	 * to the fixed end. In that second case, if the start is in a table and the touch lands in
	 * another cell of the same table while the touch registry reports a selection change, the text
	 * selection ends. A cell range from the start's cell to the touched one is then passed to the
	 * registry.
	 */
	public final boolean onTapSelection(MotionEvent event) {
		TextPosition touchPosition = PathNode.hitTestPosition(
				event.getX(), event.getY(), pageControl);
		boolean handled;
		if (touchPosition == null) {
			handled = false;
		} else if (!PathNode.isEmptyRangeBetween(touchPosition,
                endHandleActive ? startPosition : endPosition,
                pageControl)) {
			if ((startPosition.isNested())
					&& (PathNode.isSamePathPrefix(startPosition, touchPosition))
					&& ((startPosition.getParentCellIdx() != touchPosition.getParentCellIdx()) || (startPosition
                    .getParentRowIdx() != touchPosition.getParentRowIdx()))
					&& (pageControl.getTouchListenerRegistry().selectionChanged)) {
				endSelection();
				dragging = false;
				TableCellRange cellRange = TableCellRange
						.fromCorners(startPosition, touchPosition,
                        PathNode.getParentTable(startPosition, pageControl.getQuickword()
                                .getDocumentReader()));
				pageControl.getTouchListenerRegistry().refreshViews(null, cellRange);
			}
			handled = false;
		} else {
			if (!endHandleActive) {
				startPosition = touchPosition;
				handleAnimation.pressed = false;
			} else {
				endPosition = touchPosition;
				handleAnimation.dragging = false;
			}
			orderSelectionEnds();
			pageControl.invalidateView();
			updateToolbarButtons();
			pageControl.postInvalidate();
			handled = true;
		}

		return handled;
	}

	/**
	 * Returns a sorted copy of the two ends, which does not rely on orderSelectionEnds having run.
	 */
	public final TextPosition[] getOrderedEnds() {
		TextPosition[] positions = new TextPosition[] { startPosition, endPosition };
		Arrays.sort(positions, TextPosition.POSITION_COMPARATOR);
		return positions;
	}

	/**
	 * Returns 0 when any paragraph in range has no list properties or when paragraphs differ in
	 * numId; non-paragraph blocks are skipped. Otherwise it returns the list number format of the
	 * end paragraph.
	 */
	public final int getCommonNumberingId() {
		DocumentContext document = pageControl.getQuickword().getDocumentReader();
		XTableCell currentCell = null;
		if (startPosition.isNested()) {
			currentCell = PathNode.getCellAt(startPosition, pageControl
                    .getQuickword().getDocumentReader());
		}
		int numId = -1;
		int startIndex = startPosition.getLastItemIdx();
		while (true) {
			XParagraph paragraph;
			if (startIndex > endPosition.getLastItemIdx()) {
				XParagraph paragraph2 = PathNode.getParagraphAt(endPosition);
				return WordDrawUtils.getListNumberFormat
                        (paragraph2);
			}

			XPOIBlock currentBlock = null;
			if (currentCell != null) {
				currentBlock = currentCell.getBlock(startIndex);
			} else {
				currentBlock = document.getBlock(startIndex);
			}
			if (isParagraphBlock(currentBlock)) {
				paragraph = (XParagraph) currentBlock;

				if (paragraph.getListProps() == null) {
					return 0;
				}

				if (numId == -1) {
					numId = paragraph.getListProps().getNumId();
				} else if (paragraph.getListProps().getNumId() != numId) {
					return 0;
				}
			}
			startIndex++;
		}
	}

	/**
	 * Always invalidates the view. Only while active does it hide the animation, drop pending
	 * redraws, put the cursor at endPosition, restart its blink and notify listeners. A caller
	 * wanting the cursor at the start sets endPosition first, as handleArrowKey does.
	 */
	public final void endSelection() {
		pageControl.invalidateView();
		if (selectionActive) {
			selectionActive = false;
			if (handleAnimation.visible) {
				handleAnimation.visible = false;
			}
			pageControl.clearPendingRedraw();
			pageControl.getSelectionManager().setCursor(endPosition);
			pageControl.getSelectionManager().scheduleCursorBlink();

			pageControl.postInvalidate();
			for (Object listener : listeners) {
				((SelectionCallback2) listener).onSelectionEnd();
			}
			AppLog.verbose("TESTPOINT: selection ended");
		}
	}

	/**
	 * Sets the ends and the active flag without the toolbar, input, redraw or listener work of
	 * setSelection; endHandleActive and selectingImage keep their values.
	 */
	public final void setSelectionSilently(TextPosition start, TextPosition end) {
		startPosition = start;
		endPosition = end;
		selectionActive = true;
	}

	/**
	 * The result is true only when the spell checker's highlight is off and RunUtils.isSupported()
	 * holds.
	 */
	public final boolean canPasteFromClipboard() {
		boolean allowed = false;
		if (!Quickword.getInstance().isReady()) {
			RunUtils.isTableSupported();
		}
		if (pageControl.isEditablePage()) {
			RunUtils.isLayoutSupported();
		}
		return !Quickword.getInstance().getSpellCheckerView().highlightEnabled && RunUtils.isSupported() ? true : allowed;
	}

	/**
	 * While a selection is active and the app is ready, every tap is consumed. A tap away from
	 * both handles collapses the selection onto the tapped text, or onto the old end when nothing
	 * is hit. It then ends the selection and restarts the input method. A tap near a handle
	 * changes nothing.
	 */
	public final boolean onTapOutside(MotionEvent event) {
		boolean handled = false;
		if (selectionActive && (Quickword.getInstance().isReady())) {
			if (dragging) {
				return true;
			}

			if (!isNearHandle(startPosition, (int) event.getX(), (int) event
                    .getY(), true)
					&& !isNearHandle(endPosition, (int) event.getX(),
                    (int) event.getY(), false)) {
				TextPosition touchPosition = PathNode.hitTestPosition(
						event.getX(), event.getY(), pageControl);
				if (touchPosition != null) {
					startPosition = touchPosition;
					endPosition = touchPosition;
				}
				endSelection();
				pageControl.invalidateView();
				pageControl.invalidateView();
				pageControl.restartInputMethod();
			}

			handled = true;
		}
		return handled;
	}

	public final void saveSelectionState() {
		Quickword.getUndoStack().setSelectionRange(startPosition,
				endPosition);
	}

	/**
	 * Makes the start handle the active one. selectionActive is cleared here and set again by
	 * activateSelection with the image flag.
	 */
	public final void startImageSelection(TextPosition start, TextPosition end) {
		startPosition = start;
		endPosition = end;
		endHandleActive = false;
		selectionActive = false;
		AppLog.verbose("TESTPOINT: selection of image activated");
		activateSelection(true);
	}

	/**
	 * Returns true when every paragraph in range has automatic line spacing with the same
	 * getLineSpacingRatio as the start paragraph. Any paragraph without automatic spacing gives
	 * false, and non-paragraph blocks are skipped.
	 */
	public final boolean isSameFontSize() {
		float fontSize = 0.0F;
		DocumentContext document = pageControl.getQuickword().getDocumentReader();
		XTableCell currentCell = null;
		if (startPosition.isNested()) {
			currentCell = PathNode.getCellAt(startPosition, pageControl
                    .getQuickword().getDocumentReader());
		}

		int i = startPosition.getLastItemIdx();
		while (true) {
			if (i > endPosition.getLastItemIdx()) {
				return true;
			}
			XPOIBlock currentBlock = null;
			if (currentCell != null) {
				currentBlock = currentCell.getBlock(i);
			} else {
				currentBlock = document.getBlock(i);
			}

			if (isParagraphBlock(currentBlock)) {
				XParagraph paragraph = (XParagraph) currentBlock;
				if (!WordDrawUtils.isAutoLineSpacing(paragraph)) {
					return false;
				}
				float currentFontSize = WordDrawUtils.getLineSpacingRatio(paragraph);
				if (i == startPosition.getLastItemIdx()) {
					fontSize = currentFontSize;
				} else if (fontSize != currentFontSize) {
					return false;
				}
			}
			i++;
		}
	}

	/**
	 * Tests the start handle first, so it wins when both are within reach. The chosen handle
	 * becomes active, dragging starts, and the offset from the touch to the caret's vertical
	 * middle is stored for onHandleDrag. Example: a touch at y 260 on an end caret with top 200
	 * and height 30 gives dragOffsetY 260 - 215 = 45.
	 */
	public final boolean onHandleDragStart(MotionEvent event) {
		boolean handled = false;
		if (selectionActive) {

			if (isNearHandle(startPosition, (int) event.getX(), (int) event
                    .getY(), true)) {
				endHandleActive = false;
				setDragging(true);
				float[] startAnchor = getHandlePosition(startPosition, true);
				dragOffsetX = (event.getX() - startAnchor[0]);
				dragOffsetY = (event.getY() - (startAnchor[1] + startAnchor[2]
						/ 2.0F));
				pageControl.postInvalidate();
				handled = true;
			} else if (isNearHandle(endPosition, event.getX(),
					event.getY(), false)) {
				endHandleActive = true;
				setDragging(true);
				float[] endAnchor = getHandlePosition(
                        endPosition, false);
				dragOffsetX = (event.getX() - endAnchor[0]);
				dragOffsetY = (event.getY() - (endAnchor[1] + endAnchor[2] / 2.0F));
				pageControl.postInvalidate();
				handled = true;
			}

		}
		return handled;
	}

	/**
	 * Joins the text before the start and the text after the end into one paragraph with the start
	 * paragraph's properties, and puts it in the end paragraph's slot. It then removes the
	 * paragraphs from the start index up to that slot. Example: start in 2 and end in 4: two
	 * removals at index 2 take out paragraphs 2 and 3, leaving the merged paragraph at 2.
	 * Afterwards the ends collapse to the start and the selection ends.
	 */
	public final void deleteSelectedText() {
		Quickword.getUndoStack().setSelectionRange(startPosition, endPosition);
		ParagraphLayout leftParagraphLayout = pageControl
				.getParagraphLayout(startPosition);
		ParagraphLayout rightParagraphLayout = pageControl.getParagraphLayout(endPosition);
		XParagraph originalLeftParagraph = leftParagraphLayout.getParagraph();
		XParagraph originalRightParagraph = rightParagraphLayout.getParagraph();
		Object[] leftContent = MVBaseEditor
				.getParagraphContent(originalLeftParagraph);
		Object[] rightContent = MVBaseEditor.getParagraphContent(originalRightParagraph);
		// Element 0 holds the characters before the offset and element 1 their runs; element 2
		// holds the characters after it and element 3 their runs.
		Object[] leftPortion = MVBaseEditor.splitContentAt(leftContent,
				startPosition.getCursorPos());
		Object[] rightPortion = MVBaseEditor.splitContentAt(rightContent,
				endPosition.getCursorPos());
		Object[] mergedPortion = MVBaseEditor.joinContent((char[]) leftPortion[0],
				(XCharacterRun[]) leftPortion[1], (char[]) rightPortion[2],
				(XCharacterRun[]) rightPortion[3]);
		XParagraph mergedParagraph = MVBaseEditor.buildParagraph(
				(char[]) mergedPortion[0],
				(XCharacterRun[]) mergedPortion[1],
				originalLeftParagraph);
		pageControl.getLayout().beginEdit();
		MVBaseEditor
				.replaceParagraph(endPosition, mergedParagraph, startPosition);
		for (int i = 0; i < endPosition.getLastItemIdx() - startPosition.getLastItemIdx(); i++) {
			MVBaseEditor.removeParagraph(startPosition, startPosition);
		}
		pageControl.getLayout().endEdit();
		endPosition = startPosition;
		pageControl.getSelectionManager().markSaved(true);
		endSelection();
		pageControl.invalidateView();
	}

	public final boolean isDragging() {
		return dragging;
	}

	/**
	 * Returns false unless a handle drag is running. Each drag event is hit-tested at the finger
	 * minus the grab offset, moving the active end. When the finger nears the top or bottom band
	 * of the view, the page auto-scrolls.
	 */
	public final boolean onHandleDrag(MotionEvent event) {
		boolean handled = false;

		if (selectionActive) {
			if (!dragging) {
				pageControl.clearPendingRedraw();
			} else {
				MotionEvent adjustedEvent = MotionEvent.obtain(0L, 0L, 0,
						event.getX() - dragOffsetX, event.getY() - dragOffsetY,
						0);

				// When onTapSelection rejects the move, edge scrolling stops but the event is
				// still consumed.
				if (!onTapSelection(adjustedEvent)) {
					stopAutoScroll();
					return true;
				}

				// Example: a 1000-pixel view gives 200-pixel bands, so y below 200 scrolls up and
				// y above 800 scrolls down.
				int thresholdHeight = pageControl.getHeight()
						* SCROLL_EDGE_PERCENT / 100;
				if (event.getY() < thresholdHeight) {
					autoScroll(true, event);
				} else if (event.getY() > pageControl.getHeight()
						- thresholdHeight) {
					autoScroll(false, event);
				} else {
					stopAutoScroll();
				}
				handled = true;
			}
		}

		return handled;
	}

	/**
	 * Starts a collapsed selection at the caret, with the toolbar and listener work of
	 * setSelection.
	 */
	public final void resetSelection() {
		setSelection(getCaretPosition(), getCaretPosition());
	}

	/**
	 * Uses the same word widening and 100-character limit as the search button in updateToolbar,
	 * then starts a web search activity with the text as the query. Characters with code 1 become
	 * spaces, and a text that is a single space starts no search. An IllegalArgumentException
	 * thrown here is ignored, so the call then does nothing.
	 */
	public final void searchSelectedText() {
		try {
			TextPosition[] startRange = resolveWordRange(startPosition);
			TextPosition[] endRange = findNearestWordRange(endPosition);

			TextPosition effectiveStart = startRange != null ? startRange[0]
                    : startPosition;

			TextPosition effectiveEnd = endRange != null ? endRange[1]
                    : endPosition;

			ParagraphLayout paragraphLayout = pageControl
					.getParagraphLayout(effectiveStart);
			int startIndex = effectiveStart.getCursorPos();
			int endIndex = effectiveEnd.getCursorPos();

			if (effectiveStart.getLastItemIdx() != effectiveEnd.getLastItemIdx()
					|| endIndex - startIndex > 100) {
				endIndex = startIndex + 100;
			}

			Object[] textAndStyles = MVBaseEditor.sliceContent(startIndex, endIndex,
					MVBaseEditor.getParagraphContent(paragraphLayout.getParagraph()));
			String selectedText = new String((char[]) textAndStyles[0]);

			selectedText = selectedText.replace((char) 1, ' ');

			if (' ' != selectedText.charAt(0) || selectedText.length() != 1) {
				Intent searchIntent = new Intent(Intent.ACTION_WEB_SEARCH);
				searchIntent.putExtra(SearchManager.QUERY, selectedText);
				Quickword.getInstance().startActivity(searchIntent);
			}
		} catch (IllegalArgumentException ignored) {

		}
	}

	/**
	 * Fills the clipboard handler with paragraph ids for the selection and copies it; nothing
	 * happens while no selection is active.
	 */
	public final void copySelection() {

		if (selectionActive) {
			ClipboardTextHandler clipboard = Quickword
					.getDocumentState();
			clipboard.reset();

			ParagraphLayout startParagraph = pageControl
					.getParagraphLayout(startPosition);
			ParagraphLayout endParagraph = pageControl.getParagraphLayout(endPosition);

			// For one paragraph, a copy of the slice gets its picture data and section properties
			// cleared and a new shared id.
			if (startPosition.getLastItemIdx() == endPosition.getLastItemIdx()) {
				XParagraph original = startParagraph.getParagraph();
				Object[] paragraphData = MVBaseEditor.getParagraphContent(original);

				Object[] selectionData = MVBaseEditor.sliceContent(startPosition.getCursorPos(),
						endPosition.getCursorPos(), paragraphData);
				XParagraph copied = MVBaseEditor.buildParagraph(
						(char[]) selectionData[0],
						(XCharacterRun[]) selectionData[1], original);
				MVBaseEditor.clearPictureData(copied);
				MVBaseEditor.clearSectionProperties(copied);
				copied.assignSharedId();
				clipboard.addParagraphIndex(copied.getSharedId());
			} else {
				XParagraph firstParagraph = startParagraph.getParagraph();
				Object[] firstParagraphData = MVBaseEditor
						.getParagraphContent(firstParagraph);
				Object[] firstSegment = MVBaseEditor.sliceContent(
						startPosition.getCursorPos(), ((char[]) firstParagraphData[0]).length,
						firstParagraphData);

				XParagraph firstCopy = MVBaseEditor.paragraphFromContent(
						firstSegment, firstParagraph);
				MVBaseEditor.clearPictureData(firstCopy);
				firstCopy.assignSharedId();
				clipboard.addParagraphIndex(firstCopy.getSharedId());

				// Paragraphs strictly between the ends go in under their existing shared ids,
				// without copying.
				for (int i = startPosition.getLastItemIdx() + 1; i < endPosition
						.getLastItemIdx(); i++) {
					TextPosition currentPos = new TextPosition(startPosition, i, 0);
					XParagraph middleParagraph = pageControl.getParagraphLayout(
							currentPos).getParagraph();
					clipboard.addParagraphIndex(middleParagraph.getSharedId());
				}

				XParagraph lastParagraph = endParagraph.getParagraph();
				Object[] lastParagraphData = MVBaseEditor
						.getParagraphContent(lastParagraph);

				// An end at the end of its paragraph adds the whole paragraph by id plus a
				// paragraph break; otherwise only the text up to the end is copied.
				if (endPosition.getCursorPos() == ((char[]) lastParagraphData[0]).length) {
					XParagraph endParagraphCopy = pageControl.getParagraphLayout(
							endPosition).getParagraph();
					clipboard.addParagraphIndex(endParagraphCopy.getSharedId());
					clipboard.appendParagraphBreak();
				} else {
					Object[] lastSegment = MVBaseEditor.sliceContent(0,
                            endPosition.getCursorPos(), lastParagraphData);
					XParagraph lastCopy = MVBaseEditor.paragraphFromContent(
							lastSegment, lastParagraph);
					MVBaseEditor.clearPictureData(lastCopy);
					lastCopy.assignSharedId();
					clipboard.addParagraphIndex(lastCopy.getSharedId());
				}
			}

			try {
				// An IOException is printed, and the completion log is still written.
				clipboard.copy();
			} catch (IOException e) {
				e.printStackTrace();
			}
			AppLog.verbose("TESTPOINT: copy is completed");
		}
	}


	public final void cutSelection() {
		if (selectionActive) {
			// The copy must come first, because deleteSelectedText collapses the ends and ends the
			// selection.
			copySelection();
			deleteSelectedText();
			AppLog.verbose("TESTPOINT: cut is completed");
		}
	}

	/** Puts the clipboard's content in the place of the selection (or at the cursor). */
	public final void paste() {
		if (selectionActive) {
			// Deleting also ends the selection, so the paste goes in at the collapsed start.
			deleteSelectionAndCollapse();
		}
		pageControl.getSelectionManager().pasteFromClipboard();
	}

	/**
	 * Deletes the selected text, which also ends the selection, then restarts the cursor blink.
	 */
	public final void deleteSelectionAndCollapse() {
		deleteSelectedText();
		pageControl.getSelectionManager().scheduleCursorBlink();
	}

	/**
	 * Ends a handle drag: setDragging clears the flag and posts the delayed refresh, edge
	 * scrolling stops and a redraw is requested.
	 */
	public final void cancelDrag() {
		if (selectionActive) {
			setDragging(false);
			stopAutoScroll();
			pageControl.postInvalidate();
		}
	}

	/**
	 * Hides the swap animation and drops pending redraws, without changing the ends or
	 * selectionActive.
	 */
	public final void dismissSelection() {
		pageControl.clearPendingRedraw();
		handleAnimation.visible = false;
	}

}
