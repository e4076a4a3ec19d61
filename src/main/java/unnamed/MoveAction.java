/*
 * Moves an item for actionType 1 through the sheet's ioHandler. canZoomIn saves the item's typed
 * bounds in sourceRect and applies the bounds at (left, top) to origin to get position. canZoomOut
 * applies sourceRect to position to get back. sourceRect is set only in canZoomIn, so canZoomOut
 * needs an earlier canZoomIn on the same instance.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ActionsFactory;

public final class MoveAction extends AbstractCellAction implements ZoomState {
	private int left;
	private int top;

	/**
	 * Bounds captured before the forward move; the reverse step replays them.
	 */
	private transient CellAddress2 sourceRect;

	public MoveAction() {
		view = ActionsFactory.getInstance().getSheetControllerInstance();
		sheet = ActionsFactory.getInstance().getSelection();
	}

	public MoveAction(final SheetController sheetController,
			final Document2 sheetDocument,
			final ResizableItem resizableItem, final int left, final int top, final int offsetX,
			final int offsetY) {
		view = sheetController;
		sheet = sheetDocument;
		anchor = resizableItem.size;
		actionType = resizableItem.first;
		origin = resizableItem.second;
		// The target is absolute: for example, bounds.top 40, top 10 and offsetY 5 give 55.
		this.top = resizableItem.bounds.top + top + offsetY;
		this.left = resizableItem.bounds.left + left + offsetX;
	}


	@Override
	public final boolean canZoomIn() {
		boolean canZoom = true;
		sourceRect = PathOps.typedBounds(sheet, anchor, actionType, origin);
		final CellAddress2 cellBounds = PathOps.pointBounds(sheet, new CellPoint(anchor, left, top));

		switch (actionType) {
		case 1:

			position = sheet.ioHandler.applyOffset(anchor, cellBounds, origin);
			// Succeeds only if the move changed position; finishMove then moves the view to it.
			canZoom = (origin != position);

			canZoom = finishMove(canZoom);
			break;
		default:
			break;
		}

		return canZoom;
	}

	@Override
	public final boolean canZoomOut() {
		boolean canZoom = true;

		switch (actionType) {
		case 1:
			position = sheet.ioHandler.applyOffset(anchor, sourceRect, position);
			// The reverse step succeeds only when it lands exactly back on origin.
			canZoom = (origin == position);

			canZoom = completeMove(canZoom);
			break;
		default:
			break;
		}

		return canZoom;
	}

	/**
	 * Includes left and top but not the transient sourceRect or position.
	 */
	@Override
	public final boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (getClass() != other.getClass()) {
			return false;
		}
		final MoveAction that = (MoveAction) other;
		if (origin != that.origin) {
			return false;
		}
		if (actionType != that.actionType) {
			return false;
		}
		if (top != that.top) {
			return false;
		}
		if (left != that.left) {
			return false;
		}
		return (anchor == that.anchor);
	}

	@Override
	public final int hashCode() {
		int result = 31 + origin;
		result = 31 * result + actionType;
		result = 31 * result + top;
		result = 31 * result + left;
		return result * 31 + anchor;
	}
}
