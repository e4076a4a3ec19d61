/*
 * Shows and drives the touch handles around a selected table range. The constructor loads paints
 * and bitmaps into static fields on first use, builds every handle sprite in `initHandles`, then
 * places them in `updateHandles`, which hides all sprites and reveals only those that fit the
 * current range. `draw` recomputes the frame rectangle using the page offsets, paints the cell
 * highlight, frame and guide lines, then the handles. It stores those offsets for `dispatchTouch`,
 * which shifts incoming touches into handle space before the base controller picks a sprite and
 * `createHandler` picks a gesture for it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.qo.android.quickword.PageControl;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableRow;

public final class TableSelectionControl extends SpriteTouchController {
	/**
	 * Frame around the selection in zoom-scaled pixels, padded by `framePadding` on each side.
	 * `updateHandles` fills it without page offsets and `draw` fills it with them, so its meaning
	 * depends on which ran last. `CellHighlightPainter` reads it during `draw`.
	 */
	Rect selectionRect;
	final int framePadding;
	private final int dragPointWidth;
	/**
	 * Same value as the drag point bitmap width; it spaces the add-row/column handles away from
	 * the frame's bottom-right corner.
	 */
	final int dragPointOffset;
	private static Drawable selectionFrame;

	TableSelectionController startSelection;
	TableSelectionController endSelection;
	TableSelectionController selection;

	PageControl pageControl;

	static Paint fillPaint;
	private static Paint strokePaint;
	private static Paint dashedPaint;
	private static Bitmap moveRowIcon;
	private static Bitmap moveColumnIcon;
	private static Bitmap editTableIcon;
	private static Bitmap moveIcon;
	private static Bitmap deleteIcon;
	private static Bitmap dragIcon;
	private static Bitmap addRowColumnIcon;
	private static Bitmap removeRowColumnIcon;
	private static Bitmap dragPointIcon;

	ControlHandle editTableHandle;
	ArrayList rowSelectHandles;
	ArrayList rowMoveHandles;
	ArrayList columnSelectHandles;
	ArrayList columnMoveHandles;
	ControlHandle deleteHandle;
	private ControlHandle dragHandle;
	ControlHandle startPointHandle;
	ControlHandle endPointHandle;
	private ControlHandle moveHandle;
	ControlHandle addRowColumnHandle;
	ControlHandle addRowColumnEndHandle;
	ControlHandle hiddenHandle;
	ControlHandle removeRowColumnHandle;

	private CursorPath startBorder;
	private CursorPath endBorder;

	private static int selectColumnIconId;
	private static int selectRowIconId;

	private RectF selectionBounds;
	private float offsetY;
	private float offsetX;
	static int defaultHandleSize = 5;

	public TableSelectionControl(PageControl pageControl,
			TableSelectionController startCursor, TableSelectionController endCursor,
			TableSelectionController selection, CursorPath startBorder, CursorPath endBorder) {
		super(pageControl.getQuickword());
		// Placeholder lists; `initHandles` replaces all four, and `selectionRect`, with versions
		// sized to the table.
		this.rowSelectHandles = new ArrayList();
		this.columnSelectHandles = new ArrayList();
		this.rowMoveHandles = new ArrayList();
		this.columnMoveHandles = new ArrayList();
		this.selectionRect = new Rect();
		this.selectionBounds = new RectF();
		this.pageControl = pageControl;
		this.selection = selection;
		// The paints and bitmaps are static, so the first instance creates them and later
		// instances reuse them.
		if (fillPaint == null) {
			fillPaint = new Paint();
			fillPaint.setColor(Color.argb('d', 0, 148, 255));
			fillPaint.setStyle(Paint.Style.FILL);
		}
		if (strokePaint == null) {
			strokePaint = new Paint();
			strokePaint.setColor(-7829368);
			strokePaint.setStrokeWidth(0.0F);
			strokePaint.setStyle(Paint.Style.STROKE);
		}
		if (dashedPaint == null) {
			dashedPaint = new Paint();
			dashedPaint.setStyle(Paint.Style.STROKE);
			dashedPaint.setStrokeWidth(0.0F);
			dashedPaint.setPathEffect(new DashPathEffect(new float[] { 10.0F, 10.0F }, 0.0F));
			dashedPaint.setColor(-7829368);
		}
		// Only `moveRowIcon` is checked, so every bitmap, the frame drawable and both icon ids
		// load together on the first construction.
		if (moveRowIcon == null) {
			moveRowIcon = BitmapFactory.decodeResource(pageControl
					.getContext().getResources(), ResourceIds.drawableId("control_move_row"));
			moveColumnIcon = BitmapFactory
					.decodeResource(pageControl.getContext().getResources(), ResourceIds.drawableId("control_move_column"));
			editTableIcon = BitmapFactory
					.decodeResource(pageControl.getContext().getResources(), ResourceIds.drawableId("control_edit_table"));
			deleteIcon = BitmapFactory
					.decodeResource(pageControl.getContext().getResources(), ResourceIds.drawableId("control_delete"));
			dragIcon = BitmapFactory
					.decodeResource(pageControl.getContext().getResources(), ResourceIds.drawableId("control_drag"));
			moveIcon = BitmapFactory
					.decodeResource(pageControl.getContext().getResources(), ResourceIds.drawableId("control_move"));
			addRowColumnIcon = BitmapFactory.decodeResource(pageControl
					.getContext().getResources(), ResourceIds.drawableId("control_add_row_column"));
			removeRowColumnIcon = BitmapFactory
					.decodeResource(pageControl.getContext().getResources(), ResourceIds.drawableId("control_remove_row_column"));
			dragPointIcon = BitmapFactory
					.decodeResource(pageControl.getContext().getResources(), ResourceIds.drawableId("drag_point_small_qw"));
			selectionFrame = pageControl.getContext()
					.getResources().getDrawable(ResourceIds.drawableId("controll_object_selction_frame"));
			selectRowIconId = ResourceIds.drawableId("control_select_row");
			selectColumnIconId = ResourceIds.drawableId("control_select_column");
		}
		framePadding = 4;
		// `dragPointIcon` is set by the block above on first construction, so this read does not
		// see null.
		dragPointWidth = dragPointIcon.getWidth();
		dragPointOffset = dragPointWidth;

		startSelection = startCursor;
		endSelection = endCursor;
		this.startBorder = startBorder;
		this.endBorder = endBorder;
		// `initHandles` must run first because `updateHandles` walks `sprites` and positions the
		// handle fields it creates.
		initHandles();
		updateHandles();
	}

	private DrawItemTable getSelectedBlock() {
		// Uses the block at item index 0 of the table position, the top-level block that holds the
		// table.
		XPOIBlock block = pageControl.getQuickword().getDocumentReader().getBlock(selection.tablePosition.getItemIdx(0));
		return (DrawItemTable) pageControl.getLayout()
				.getOrCreateBlockLayout(block, (XParagraphProperties) null, (XCharacterProperties) null);
	}

	/**
	 * Unlike `getSelectedBlock`, this resolves the layout of the parent table of the position
	 * rather than of the outer block.
	 */
	DrawItemTable getTableLayout() {
		return (DrawItemTable) pageControl.getLayout()
				.getOrCreateBlockLayout((XPOIBlock) getSelectedTable(), (XParagraphProperties) null, (XCharacterProperties) null);
	}

	final XTable getSelectedTable() {
		return PathNode.getParentTable(selection.tablePosition, pageControl.getQuickword().getDocumentReader());
	}

	// True when the selection runs from the first cell to the last cell of its rows.
	boolean spansAllColumns(XTable table) {
		// Only the start cell in the start row and the end cell in the end row are checked. For
		// example, with an end row of 4 cells, the end must map to cell index 3.
		return table.getCellIndexAt(selection.selection.startCol, selection.selection.startRow) == 0
				&& table.getCellIndexAt(selection.selection.endCol, selection.selection.endRow)
						== ((XTableRow) table.getRows().get(selection.selection.endRow)).getCells().size() - 1;
	}

	// True when the selection runs from the first row to the last row of the table.
	boolean spansAllRows(XTable table) {
		return selection.selection.startRow == 0 && selection.selection.endRow == table.getRows().size() - 1;
	}

	/**
	 * Builds one column handle pair per cell of the row holding the position, one row handle pair
	 * per table row, and the fixed single handles. It then rebuilds `sprites` in the order used
	 * for drawing and overlap resolution.
	 */
	private void initHandles() {
		DocumentContext host = pageControl.getQuickword().getDocumentReader();
		XTable table = PathNode.getParentTable(selection.tablePosition, host);
		// Depth minus 2 picks the row level of the position path; its cell count sets how many
		// column handles exist.
		XTableRow row = (XTableRow) table.getRows().get(selection.tablePosition.getRowIdx(selection.tablePosition.getDepth() - 2));
		selectionRect = new Rect();
		editTableHandle = new ControlHandle(editTableIcon, 1, 5);
		columnSelectHandles = new ArrayList(row.getCells().size());
		columnMoveHandles = new ArrayList(row.getCells().size());

		int i;
		ControlHandle handle;
		for (i = 0; i < row.getCells().size(); ++i) {
			Drawable drawable = pageControl.getContext().getResources().getDrawable(selectColumnIconId);
			handle = new DashedBorderDrawable(drawable, 1, 4, true, false, i);
			// All per-row and per-column handles start hidden; `updateHandles` and its cell
			// visitor reveal the ones that apply.
			handle.visible = false;
			columnSelectHandles.add(handle);
			handle = new DashedBorderDrawable(new BitmapDrawable(moveColumnIcon), 2, 4, false, false, i);
			handle.visible = false;
			columnMoveHandles.add(handle);
		}

		deleteHandle = new ControlHandle(deleteIcon, 1, 6);
		rowSelectHandles = new ArrayList(table.getRows().size());
		rowMoveHandles = new ArrayList(table.getRows().size());

		for (i = 0; i < table.getRows().size(); ++i) {
			Drawable drawable1 = pageControl.getContext().getResources().getDrawable(selectRowIconId);
			handle = new DashedBorderDrawable(drawable1, 1, 1, true, true, i);
			handle.visible = false;
			rowSelectHandles.add(handle);
			handle = new DashedBorderDrawable(new BitmapDrawable(moveRowIcon), 2, 1, false, true, i);
			handle.visible = false;
			rowMoveHandles.add(handle);
		}

		startPointHandle = new ControlHandle(dragPointIcon, 0, 0);
		endPointHandle = new ControlHandle(dragPointIcon, 0, 0);
		dragHandle = new ControlHandle(dragIcon, 1, 10);
		moveHandle = new ControlHandle(moveIcon, 1, 8);
		addRowColumnHandle = new ControlHandle(addRowColumnIcon, 1, 8);
		addRowColumnEndHandle = new ControlHandle(addRowColumnIcon, 1, 2);
		hiddenHandle = new ControlHandle(addRowColumnIcon, 0, 0);
		removeRowColumnHandle = new ControlHandle(removeRowColumnIcon, 0, 0);
		// The list is rebuilt rather than appended to, so calling this again does not duplicate
		// sprites.
		sprites = new ArrayList();
		sprites.add(editTableHandle);
		sprites.addAll(columnMoveHandles);
		sprites.addAll(columnSelectHandles);
		sprites.add(deleteHandle);
		sprites.addAll(rowMoveHandles);
		sprites.addAll(rowSelectHandles);
		sprites.add(dragHandle);
		sprites.add(moveHandle);
		// Although listed here, the two drag point handles are drawn after all other sprites in
		// `draw`, so they stay on top.
		sprites.add(startPointHandle);
		sprites.add(endPointHandle);
		sprites.add(addRowColumnHandle);
		sprites.add(addRowColumnEndHandle);
		sprites.add(hiddenHandle);
		sprites.add(removeRowColumnHandle);
	}

	public final CursorPath getStartBorder() {
		return this.startBorder;
	}

	@Override
	protected final TableAction createHandler(ControlHandle handle) {
		return (TableAction) (handle != startPointHandle && handle != endPointHandle ?
				(handle instanceof DashedBorderDrawable && !((DashedBorderDrawable) handle).isDashed() ?
						(((DashedBorderDrawable) handle).isHighlighted() ?
								new ColumnResizeGesture(this, (DashedBorderDrawable) handle, (byte) 0) :
								new ColumnScrollGesture(this, (DashedBorderDrawable) handle)) :
						(handle == dragHandle ?
								new TableMoveGesture(this, handle) : new TableSelectionAction(this, handle)))
				: new CellSelectionGesture(this, handle));
	}

	public final void reset() {
		// Drops any gesture in progress, then recomputes handle positions and visibility from the
		// current selection.
		activeHandler = null;
		updateHandles();
	}

	public final void draw(Canvas canvas, float offsetX, float offsetY) {
		// Saved for `dispatchTouch`, which subtracts them from touch coordinates; they are zero
		// until the first draw.
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		DrawItemTable selectedTable = getSelectedBlock();
		CursorPath startBorder = this.startBorder;
		CursorPath endBorder = this.endBorder;
		DocumentContext docContext = pageControl.getQuickword().getDocumentReader();
		AbstractPageLayout pageLayout = pageControl.getLayout();
		DrawItemTable drawTable = PathNode.resolveTable(selection.tablePosition, pageLayout, docContext);
		CursorPath[] bounds = PathNode.
				findBoundaries(selection.tablePosition, selectedTable,
						selection.tablePosition.getDepth() - 2, startBorder, endBorder);
		if (bounds != null) {
			float[] offsets = PathNode.
					measureAtBlock(selection.tablePosition, selection.tablePosition.getDepth() - 2, docContext, pageLayout,
							false, true, startBorder, endBorder);
			// In page mode, the ratio is the layout zoom over the maximum zoom; otherwise it is 1.
			// Positions are multiplied by it and the canvas is scaled by its inverse.
			float relZoom = 1.0F;
			if (pageControl.isPageMode()) {
				AbstractPageLayout pageLayout1 = pageControl.getLayout();
				relZoom = pageLayout1.getZoom() / ZoomController4.getMaxZoom2();
			}
			float leftX = offsets[0] + offsetX;
			float topY = offsets[1] + offsetY;
			CursorPath startPos = bounds[0];
			CursorPath endPos = bounds[1];
			float width = drawTable.getWidth();
			float height = drawTable.getRangeHeight(startPos, endPos);
			selectionBounds.set(leftX, topY, leftX + width, topY + height);
			// Example: with a ratio of 0.5 and a bounds left of 100, left becomes round(50 - 4) =
			// 46, and the 1/0.5 scale draws it at 92.
			selectionRect.left = Math.round(selectionBounds.left * relZoom - (float) framePadding);
			selectionRect.right = Math.round(selectionBounds.right * relZoom + (float) framePadding);
			selectionRect.top = Math.round(selectionBounds.top * relZoom - (float) framePadding);
			selectionRect.bottom = Math.round(selectionBounds.bottom * relZoom + (float) framePadding);
			int savedState = canvas.save();

			if (relZoom != 1.0F) {
				canvas.scale(1.0F / relZoom, 1.0F / relZoom);
			}

			// Cells are filled only when no format selection is active and the range covers more
			// than one cell. The range counts as more than one cell if it spans two rows or its
			// two ends map to different cell indexes. A single cell gets just the frame.
			if (!pageControl.getFormatController().isSelectionActive() &&
					(selection.selection.startRow != selection.selection.endRow ||
							getSelectedTable().getCellIndexAt(selection.selection.startCol, selection.selection.startRow) !=
									getSelectedTable().getCellIndexAt(selection.selection.endCol, selection.selection.endRow))) {
				CellHighlightPainter painter = new CellHighlightPainter(this, drawTable, relZoom, canvas);
				drawTable.visitCells(painter, startPos, endPos);
			}

			selectionFrame.setBounds(selectionRect);
			selectionFrame.draw(canvas);

			// Handle positions come from `updateHandles` without page offsets, so the offsets are
			// scaled and added to put the drag handle's corner in this frame's space for the
			// dashed outline.
			if (((ControlHandle) dragHandle).selected) {
				canvas.drawRect((float) selectionRect.left, (float) selectionRect.top,
						offsetX * relZoom + dragHandle.getLeft(), relZoom * offsetY + dragHandle.getTop(), dashedPaint);
			}

			canvas.restoreToCount(savedState);
		}

		// This part runs whether or not boundaries were found. The translate then scale means
		// sprite positions, stored without offsets, land next to the frame.
		int savedState = canvas.save();
		canvas.translate(offsetX, offsetY);
		float relZoom = 1.0F;
		if (pageControl.isPageMode()) {
			AbstractPageLayout pageLayout1 = pageControl.getLayout();
			relZoom = pageLayout1.getZoom() / ZoomController4.getMaxZoom2();
		}

		if (relZoom != 1.0F) {
			canvas.scale(1.0F / relZoom, 1.0F / relZoom);
		}

		Rect clipRect = new Rect();
		canvas.getClipBounds(clipRect);

		ControlHandle handle;
		for (Object rowMoveHandle : rowMoveHandles) {
			handle = (ControlHandle) rowMoveHandle;
			if (handle.visible && handle.selected) {
				// A selected row handle gets a dashed line across the whole clip width at its top
				// edge.
				canvas.drawLine((float) clipRect.left, handle.getTop(),
						(float) clipRect.right, handle.getTop(), dashedPaint);
			} else if (handle.visible) {
				// An unselected row handle gets a solid line to the frame's left edge. Subtracting
				// `relZoom * offsetX` removes the offset the first block folded into
				// `selectionRect`, since this canvas is already translated.
				canvas.drawLine(handle.getLeft(), handle.getTop(),
						(float) selectionRect.left - relZoom * offsetX, handle.getTop(), strokePaint);
			}
		}

		for (Object columnMoveHandle : columnMoveHandles) {
			handle = (ControlHandle) columnMoveHandle;
			if (handle.visible && handle.selected) {
				canvas.drawLine(handle.getLeft(), (float) clipRect.top,
						handle.getLeft(), (float) clipRect.bottom, dashedPaint);
			} else if (handle.visible) {
				// Same correction on the vertical axis: the line runs from the column handle down
				// to the frame's top edge.
				canvas.drawLine(handle.getLeft(), handle.getTop(),
						handle.getLeft(), (float) selectionRect.top - relZoom * offsetY, strokePaint);
			}
		}

		for (int i = 0; i < sprites.size(); ++i) {
			handle = (ControlHandle) sprites.get(i);
			if (handle != startPointHandle && handle != endPointHandle) {
				handle.draw(canvas);
			}
		}

		startPointHandle.draw(canvas);
		endPointHandle.draw(canvas);
		canvas.restoreToCount(savedState);
	}

	@Override
	public final boolean dispatchTouch(MotionEvent event, MotionEvent otherEvent) {
		float zoom = 1.0F;
		if (pageControl.isPageMode()) {
			AbstractPageLayout pageLayout1 = pageControl.getLayout();
			zoom = pageLayout1.getZoom() / ZoomController4.getMaxZoom2();
		}

		// Changes the event in place, moving it into the offset-free space the handles were
		// positioned in. The offsets are those from the latest `draw`.
		event.setLocation(event.getX() - zoom * offsetX,
				event.getY() - zoom * offsetY);
		return super.dispatchTouch(event, otherEvent);
	}

	public final CursorPath getEndBorder() {
		return this.endBorder;
	}

	public final void updateHandles() {
		DrawItemTable selectedTable = getSelectedBlock();
		CursorPath startBorder = this.startBorder;
		CursorPath endBorder = this.endBorder;
		// All sprites are hidden first so that only the handles placed in this pass stay visible.
		Iterator handleIter = sprites.iterator();
		while (handleIter.hasNext()) {
			((ControlHandle) handleIter.next()).visible = false;
		}
		DocumentContext docContext = pageControl.getQuickword().getDocumentReader();
		AbstractPageLayout pageLayout = pageControl.getLayout();
		DrawItemTable drawTable = PathNode.resolveTable(selection.tablePosition, pageLayout, docContext);
		CursorPath[] bounds = PathNode.
				findBoundaries(selection.tablePosition, selectedTable,
						selection.tablePosition.getDepth() - 2, startBorder, endBorder);
		if (bounds != null) {
			float[] offsets = PathNode.
					measureAtBlock(selection.tablePosition, selection.tablePosition.getDepth() - 2, docContext, pageLayout,
							false, true, startBorder, endBorder);
			float zoom = 1.0F;
			if (pageControl.isPageMode()) {
				AbstractPageLayout pageLayout1 = pageControl.getLayout();
				zoom = pageLayout1.getZoom() / ZoomController4.getMaxZoom2();
			}
			// Offsets are zero here because sprite positions are kept free of page offsets; `draw`
			// applies them through a canvas translate.
			float leftX = offsets[0] + 0.0F;
			float topY = offsets[1] + 0.0F;
			CursorPath startPos = bounds[0];
			CursorPath endPos = bounds[1];
			float width = drawTable.getWidth();
			float height = drawTable.getRangeHeight(startPos, endPos);
			selectionBounds.set(leftX, topY, leftX + width, topY + height);
			selectionRect.left = Math.round(selectionBounds.left * zoom - (float) framePadding);
			selectionRect.right = Math.round(selectionBounds.right * zoom + (float) framePadding);
			selectionRect.top = Math.round(selectionBounds.top * zoom - (float) framePadding);
			selectionRect.bottom = Math.round(selectionBounds.bottom * zoom + (float) framePadding);
			// The edit and delete handles appear only when the range starts at the table's
			// beginning, centered on the frame's top-left and top-right corners. Edit is hidden
			// while the selection is tracking; delete is always shown.
			if (CursorPath.isAtStart(startPos)) {
				editTableHandle
						.setPosition(selectionRect.left - editTableHandle.measureWidth() / 2.0F,
								selectionRect.top - editTableHandle
										.measureHeight() / 2.0F);
				((ControlHandle) editTableHandle).visible = !selection.isTracking();
				deleteHandle
						.setPosition(selectionRect.right - deleteHandle.measureWidth() / 2.0F,
								selectionRect.top - deleteHandle.measureHeight() / 2.0F);
				((ControlHandle) deleteHandle).visible = true;
			}
			// The visitor positions the per-row and per-column handles cell by cell, given the
			// zoom ratio and half the selection height.
			TableHandleLayout handleLayout = new TableHandleLayout(this, drawTable, drawTable,
					zoom, selectionBounds.height() / 2.0F);
			drawTable.visitCells(handleLayout, startPos, endPos);
			// Handles at the bottom of the frame are placed only when the end position is null.
			// The two add-row/column handles show only while the selection is tracking, offset
			// from the bottom-right corner by `dragPointOffset`.
			if (CursorPath.isNull(endPos)) {
				addRowColumnEndHandle
						.setPosition((float) (selectionRect.right + dragPointOffset), (float) selectionRect.bottom - addRowColumnEndHandle.measureHeight() * 2.0F);
				((ControlHandle) addRowColumnEndHandle).visible = selection.isTracking();
				addRowColumnHandle.setPosition((float) (selectionRect.right - dragPointOffset) - addRowColumnHandle.measureWidth(), (float) selectionRect.bottom + addRowColumnHandle.measureHeight());
				((ControlHandle) addRowColumnHandle).visible = selection.isTracking();

				// The drag handle is shown only in page mode, centered on the frame's bottom-right
				// corner.
				if (pageControl.isPageMode()) {
					dragHandle
							.setPosition((float) selectionRect.right - dragHandle.measureWidth() / 2.0F,
									(float) selectionRect.bottom - dragHandle.measureHeight() / 2.0F);
					((ControlHandle) dragHandle).visible = true;
				}
				// Its visible flag is not set here, so it keeps the value left by the hiding loop
				// or the cell visitor.
				moveHandle
						.setPosition((float) selectionRect.centerX() - moveHandle.measureWidth() / 2.0F,
								(float) selectionRect.bottom - moveHandle.measureHeight() / 2.0F);
			}
			// Overlap resolution runs only when a resolver is set, and only after every handle has
			// its final position.
			if (resolver != null) {
				resolver.resolveOverlaps(sprites);
			}
		}
	}
}
