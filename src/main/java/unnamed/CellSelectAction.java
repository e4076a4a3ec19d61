/*
 * Action that, for actionType 1, looks up the series for anchor and origin through the sheet's
 * ioHandler. The forward step calls onDetach and reports isDirty; the reverse step calls flush and
 * reports the opposite. The finishMove override only ends resize tracking, so the forward step
 * does not scroll. The reverse step goes through the base completeMove, which does move the view
 * to origin.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ActionsFactory;

public final class CellSelectAction extends AbstractCellAction implements ZoomState {
	/**
	 * Transient fields come from the ActionsFactory singleton, since they are not restored with
	 * the object.
	 */
	public CellSelectAction() {
		view = ActionsFactory.getInstance().getSheetControllerInstance();
		sheet = ActionsFactory.getInstance().getSelection();
	}

	/**
	 * The ResizableItem fields map as follows: size becomes anchor, first becomes actionType and
	 * second becomes origin.
	 */
	public CellSelectAction(final SheetController sheetController,
			final Document2 sheetDocument,
			final ResizableItem resizableItem) {
		view = sheetController;
		sheet = sheetDocument;
		anchor = resizableItem.size;
		actionType = resizableItem.first;
		origin = resizableItem.second;
	}

	@Override
	public final boolean canZoomIn() {
		boolean canZoom = true;

		switch (actionType) {
		case 1:
			final ChartSeriesController seriesManager = sheet.ioHandler;
			final int anchor=this.anchor;
			final int origin=this.origin;
			// The result stays false when the model is null or no series matches.
			canZoom = false;
			if (seriesManager.model!=null) {
				Worksheet series = seriesManager.findSeries(anchor, origin);
				if (series != null) {
					series.onDetach();
					canZoom=series.isDirty();
				}
			}

			// This resolves to the override below rather than the base scrolling logic.
			canZoom = finishMove(canZoom);
			break;
		default:
			break;
		}

		return canZoom;
	}

	@Override
	protected final boolean finishMove(final boolean f) {
		view.getResizeController().finishTracking();
		return f;
	}

	@Override
	public final boolean canZoomOut() {
		boolean f = false;

		switch (actionType) {
		case 1:
			ChartSeriesController cc = sheet.ioHandler;
			final int anchor=this.anchor;
			final int origin=this.origin;
			if (cc.model!=null) {
				Worksheet series = cc.findSeries(anchor, origin);
				if (series != null) {
					series.flush();
					// Inverted test: the reverse step reports success when the series is clean
					// after flush.
					f = !series.isDirty();
				}
			}

			// The base final completeMove scrolls to origin only when f is true.
			f = completeMove(f);
			break;
		default:
			break;
		}

		return f;
	}

	/**
	 * Compares only anchor, actionType and origin; the transient fields and position are ignored.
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
		final CellSelectAction that = (CellSelectAction) other;
		if (origin != that.origin) {
			return false;
		}
		if (actionType != that.actionType) {
			return false;
		}
		return (anchor == that.anchor);
	}

	@Override
	public final int hashCode() {
		// For example, origin 0, actionType 1 and anchor 2 give 31, then 962, then 29824.
		int result = 31 + origin;
		result = 31 * result + actionType;
		return result * 31 + anchor;
	}
}
