package unnamed;

import com.qo.android.quicksheet.actions.ResizeRowAction;

/**
 * Runnable applying the row resize (original height plus delta)
 */
public final class ResizeRowShrinkRunnable implements Runnable {
    /** reference to ResizeRowAction object */
    private ResizeRowAction action;

    /**
     * initializes new runnable for the given action
     */
    public ResizeRowShrinkRunnable(ResizeRowAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The height state is captured before the new height is written, so it reflects the row
        // before this resize.
        ResizeRowAction.captureHeightState(action);
        // The signed delta is added to the original height; a negative delta shrinks the row.
        double newHeight = ResizeRowAction.getOriginalHeight(action) + ResizeRowAction.getHeightDelta(action);
        //scale to final height
        double finalUserHeight = newHeight * action.actionsFactory.getSheetModel().getZoomLevel();
        // Passes true for the fourth argument, unlike the restore path, which passes the saved
        // value.
        // Document2 keeps row heights through its setColumnWidth (twentieths of a point).
        action.actionsFactory.getSelection().setColumnWidth(ResizeRowAction.getRowIndex(action), finalUserHeight, ResizeRowAction.getSheetIndex(action), true, ResizeRowAction.isAutoFit(action));
        // invalidate headers
        action.actionsFactory.getSheetControllerInstance().setRenderRunning(true);
        // Row invalidation happens only when the height shrinks.
        if (ResizeRowAction.getHeightDelta(action) < 0) {
            action.actionsFactory.getSelection().recalculatePositions();
        }
        action.actionsFactory.getSheetControllerInstance().getActiveView().resetSelection();
        // relayout rows
        SheetController controller = action.actionsFactory.getSheetControllerInstance();
        ResizeRowAction.getRowIndex(action);
        controller.refreshViews();
        // Pending updates are flushed before listeners are notified and before endUpdate.
        if (action.actionsFactory.getSheetModel().hasPendingCells()) {
            action.actionsFactory.getSheetControllerInstance().refreshCellCache();
        }
        if (action.actionsFactory.getSheetControllerInstance() != null) {
            action.actionsFactory.getSheetControllerInstance().scheduleInvalidate();
        }
        action.actionsFactory.getSheetControllerInstance().setRenderRunning(false);
    }
}
