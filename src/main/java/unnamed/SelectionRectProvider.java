/*
 * Turns the current selection into a pixel rectangle and tracks the scroll offsets it needs.
 * onScrolled and onSelectionChanged store the grid scroll, replaced by 0 by clampX and clampY when
 * the selection lies before a frozen split. getAnchorRect subtracts those offsets from model pixel
 * positions and adds the action bar, formula and sheets bar, and column header heights.
 * getAnchorRect also trims the model's own selection range to the visible counts, so calling it
 * can change the selection.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.qo.android.quicksheet.Quicksheet;

/**
 * Provides the geometry for positioning superimposed elements over the sheet.
 */
public final class SelectionRectProvider implements AnchorRectProvider, EditorListener,
	LayoutListener {

	/**
	 * Model to provide the geometry for.
	 */
	private Document2 model;

	/**
	 * Padding around the anchor rect in the vertical direction.
	 */
	int paddingY;

	/**
	 * Updated only in onScrolled and onSelectionChanged, then read by getAnchorRect.
	 */
	private int clampedX = 0;
	private int clampedY = 0;

	private SheetController host;
	private Quicksheet quicksheet;

	public SelectionRectProvider(SheetController host, Document2 model, Quicksheet quicksheet) {
		this.model = model;
		this.host = host;
		this.quicksheet = quicksheet;
	}

	/**
	 * With a freeze pane controller, the result is 0 when selection.firstRow is below xSplit; e.g.
	 * xSplit 2 and firstRow 1 make the anchor ignore horizontal scroll.
	 */
	private int clampX(int local) {
		int returnValue = local;

		if (host.getFreezePaneController() != null && model.getActiveRow().getSelection() != null) {
			int selCol = host.sheetModel.selection.firstRow;
			int frozenRangeMaxCol = model.getActiveRow().getSelection().xSplit;

			// A selection inside the frozen columns is drawn unscrolled, so no scroll applies.
			if (selCol < frozenRangeMaxCol) {
				returnValue = 0;
			}
		}

		return returnValue;

	}

	/**
	 * Vertical counterpart: 0 when selection.firstColumn is below ySplit, otherwise the scroll
	 * passes through.
	 */
	private int clampY(int local) {
		int returnValue = local;
		if (host.getFreezePaneController() != null && model.getActiveRow().getSelection() != null) {
			int selRow = host.sheetModel.selection.firstColumn;
			int frozenRangeMaxRow = model.getActiveRow().getSelection().ySplit;
			if (selRow < frozenRangeMaxRow) {
				returnValue = 0;
			}

		}
		return returnValue;

	}

	@Override
	public Rect getAnchorRect() {
		CellRange range = model.selection;
		// Writes into model.selection itself, clamping last indices to the visible counts minus
		// one; e.g. 50 visible rows turn lastRow 80 into 49. A range whose last indices are both 0
		// is left as is.
		if (range.lastColumn != 0 || range.lastRow != 0) {
			final int colCount = model.getColumnsVisibleCount() - 1;
			final int rowCount = model.getRowsVisibleCount() - 1;
			if (range.lastRow > rowCount) {
				range.setLastRow(rowCount);
			}
			if (range.lastColumn > colCount) {
				range.setLastColumn(colCount);
			}
		}
		// A GONE action bar takes no space, so its height is not added.
		View headerView = Quicksheet.getActionBarOf(quicksheet);
		int headerOffset = headerView.getHeight();
		if (headerView.getVisibility() == View.GONE) {
			headerOffset = 0;
		}

		// the formula row and the sheets row
		int barOffset =
			quicksheet.findViewById(ResourceIds.viewId("sheet_fx_container")).getHeight()
				+ quicksheet.findViewById(ResourceIds.viewId("sheets_bar_container_root")).getHeight();
		// Rect edges: dCol2 is left, offsetX top, dc3 right, dCol bottom.
		int dCol;
		int offsetX;
		int dCol2;
		int dc3;

		// Mode 3, which RowHeaderView2 sets for a whole-row selection, spans the grid's left and
		// right edges; vertically it runs from firstColumn to one past lastColumn, widened by
		// paddingY on each side.
		if (model.selectionMode == 3) {
			dCol2 = host.getSheetGrid().getLeft();
			offsetX =
				headerOffset + model.getRowPixelPosition(range.firstColumn) - clampedY
					+ host.getColumnHeaderHeight() - paddingY + barOffset;
			dc3 = host.getSheetGrid().getRight();
			dCol = headerOffset
				+ model.getRowPixelPosition(range.lastColumn + 1)
				- clampedY + host.getColumnHeaderHeight()
				+ (paddingY) + barOffset;

			// The threshold is grid top plus sheets bar height plus four column header heights;
			// only the top is recomputed, one index lower, with the sheets bar height and with
			// paddingY added instead of subtracted.
			if (offsetX < host.getSheetGrid().getTop()
				+ Quicksheet.getSheetsBarContainer(quicksheet).getHeight()
				+ 4 * host.getColumnHeaderHeight()) {
				// too close to the top: move below the sheets bar
				offsetX =
					headerOffset
						+ model.getRowPixelPosition(range.firstColumn + 1)
						+ Quicksheet.getSheetsBarContainer(quicksheet).getHeight()
						- clampedY + host.getColumnHeaderHeight() + paddingY + barOffset;
			}

		} else if (model.selectionMode == 4) {

			// In mode 4 the top comes from firstColumn + 3 and the bottom from firstColumn, and
			// neither subtracts clampedY.
			dCol2 =
				host.getRowHeaderWidth()
					+ (model.getRowPixelPosition(range.firstRow) - clampedX);
			dCol =
				headerOffset + model.getRowPixelPosition(range.firstColumn)
					+ host.getColumnHeaderHeight() - paddingY + barOffset;
			dc3 = host.getRowHeaderWidth()
				+ (model.getRowPixelPosition(range.lastRow + 1) - clampedX);

			offsetX =
				headerOffset + model.getRowPixelPosition(range.firstColumn + 3)
					+ (host.getColumnHeaderHeight() + (paddingY)) + barOffset;

		} else {
			// Other modes use the selection's extent: horizontally firstRow to one past lastRow
			// after the row header width, vertically firstColumn to one past lastColumn, both
			// shifted by the clamped scroll.
			dCol2 =
				host.getRowHeaderWidth()
					+ (model.getRowPixelPosition(range.firstRow) - clampedX);
			offsetX =
				headerOffset + model.getRowPixelPosition(range.firstColumn) - clampedY
					+ host.getColumnHeaderHeight() - paddingY + barOffset;
			dc3 = host.getRowHeaderWidth()
				+ (model.getRowPixelPosition(range.lastRow + 1) - clampedX);

			dCol = headerOffset
				+ model.getRowPixelPosition(range.lastColumn + 1)
				- clampedY + host.getColumnHeaderHeight()
				+ (paddingY) + barOffset;

			if (offsetX < host.getSheetGrid().getTop()
				+ Quicksheet.getSheetsBarContainer(quicksheet).getHeight()
				+ 4 * host.getColumnHeaderHeight()) {
				// too close to the top: move below the sheets bar
				offsetX =
					headerOffset
						+ model.getRowPixelPosition(range.firstColumn + 1)
						+ Quicksheet.getSheetsBarContainer(quicksheet).getHeight()
						- clampedY + host.getColumnHeaderHeight() + paddingY + barOffset;

			}
		}
		return new Rect(dCol2, offsetX, dc3, dCol);
	}

	@Override
	public void onScrolled(int x, int y) {
		// Stored before any refresh so the next getAnchorRect sees the new scroll.
		clampedX = clampX(x);
		clampedY = clampY(y);

		// Before the host has loaded, a scroll only scrolls back to the selection; after that
		// views refresh, except while the model is updating and the clipboard is not dirty.
		if (!host.isLoaded()) {
			host.scrollToSelection();
		} else {
			if (model.updating && !ClipboardManager2.getInstance().isDirty()) {
				return;
			}
			host.refreshViews();
		}
	}

	@Override
	public void onFlingEnd() {}

	@Override
	public void onSelectionChanged(CellRange range) {
		// A new selection can move into or out of the frozen area, so the offsets are clamped
		// again from the grid's current scroll.
		clampedX = clampX(host.getSheetGrid().getScrollX());
		clampedY = clampY(host.getSheetGrid().getScrollY());
	}

	@Override
	public void onFormatChanged(int reason) {}

}
