/*
 * Resizes an item for actionType 1 through the sheet's ioHandler. canZoomIn records the item's
 * bounds before and after. It then applies the bounds under the new top-left and bottom-right
 * points to origin to get position. canZoomOut replays the two recorded bounds against position to
 * get back, so it needs an earlier canZoomIn on the same instance.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ActionsFactory;

public final class ResizeAction extends AbstractCellAction implements ZoomState {
	private int bottom;
	private int left;
	private int right;
	private int top;

	/**
	 * afterRect and beforeRect are both set in canZoomIn and read only by canZoomOut.
	 */
	private transient CellAddress2 afterRect;
	private transient CellAddress2 beforeRect;

	public ResizeAction() {
		view = ActionsFactory.getInstance().getSheetControllerInstance();
		sheet = ActionsFactory.getInstance().getSelection();
	}

	public ResizeAction(final SheetController sheetController,
			final Document2 sheetDocument,
			final ResizableItem resizableItem, final int top, final int left) {
		view = sheetController;
		sheet = sheetDocument;
		anchor = resizableItem.size;
		actionType = resizableItem.first;
		origin = resizableItem.second;
		// The far corner keeps the item's size: a 100 by 40 item placed at top 10 and left 20
		// gives bottom 50 and right 120.
		bottom = resizableItem.bounds.height() + top;
		right = resizableItem.bounds.width() + left;
		this.top = top;
		this.left = left;
	}

	@Override
	public final boolean canZoomIn() {
		CellAddress2 cellBounds = null;
		final Document2 sheet = this.sheet;
		final int anchor = this.anchor;
		final int actionType = this.actionType;
		final int origin = this.origin;
		boolean canZoom = true;

		switch (actionType) {
		case 1:
			cellBounds = PathOps.cellBounds(sheet, anchor, origin);
			break;
		default:
			break;
		}

		// beforeRect stays null unless actionType is 1.
		beforeRect = cellBounds;
		afterRect = PathOps.typedBounds(this.sheet, this.anchor, this.actionType, this.origin);
		final CellAddress2 startBounds = PathOps.pointBounds(this.sheet, new CellPoint(this.anchor, this.left, this.top));
		final CellAddress2 endBounds = PathOps.pointBounds(this.sheet, new CellPoint(this.anchor, this.right, this.bottom));

		switch (this.actionType) {
		case 1:

			// Succeeds only if the layout changed position; finishMove then scrolls to it.
			position = this.sheet.ioHandler.applyLayout(this.anchor, this.origin, startBounds, endBounds);
			canZoom = position != this.origin;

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
			// The recorded bounds go in the same order as the forward step, applied to the current
			// position.
			final int newPosition = sheet.ioHandler.applyLayout(anchor, position, beforeRect, afterRect);
			position = newPosition;
			// Succeeds only when the reverse step returns to origin.
			canZoom = (origin == newPosition);

			canZoom = completeMove(canZoom);
			break;
		default:
			break;
		}

		return canZoom;
	}

	/**
	 * Compares all seven int fields; the transient bounds and position are excluded.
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
		final ResizeAction that = (ResizeAction) other;
		if (anchor != that.anchor) {
			return false;
		}
		if (actionType != that.actionType) {
			return false;
		}
		if (origin != that.origin) {
			return false;
		}
		if (top != that.top) {
			return false;
		}
		if (left != that.left) {
			return false;
		}
		if (bottom != that.bottom) {
			return false;
		}
		return (right == that.right);
	}

	@Override
	public final int hashCode() {
		int result = 31 + anchor;
		result = 31 * result + actionType;
		result = 31 * result + origin;
		result = 31 * result + top;
		result = 31 * result + left;
		result = 31 * result + bottom;
		return result * 31 + right;
	}
}
