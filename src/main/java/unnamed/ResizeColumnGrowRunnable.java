/*
 * Puts a resized column back to its saved width and redraws the sheet. The saved width is scaled
 * by the current zoom and written through the selection. The views are refreshed before the saved
 * selection snapshot goes back to the factory. The render flag is set while headers and caches are
 * updated and is cleared at the end.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ResizeColumnAction;

/**
 * Runnable restoring the original column width
 */
public final class ResizeColumnGrowRunnable implements Runnable {
    /** reference to ResizeColumnAction object */
    private ResizeColumnAction action;

    /**
     * initializes new runnable for the given action
     */
    public ResizeColumnGrowRunnable(ResizeColumnAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        double originalWidth = ResizeColumnAction.getOriginalWidth(action);
        // Example: a saved width of 64 at zoom 1.5 is written as 96.
        double finalUserWidth = originalWidth * ResizeColumnAction.getActionsFactory(action).getSheetModel().getZoomLevel();
        // Document2 keeps column widths through its setRowHeight (rowPositions are x offsets).
        ResizeColumnAction.getActionsFactory(action).getSelection().setRowHeight(ResizeColumnAction.getColumn(action), finalUserWidth, ResizeColumnAction.getSheetIndex(action), ResizeColumnAction.isAutoFit(action));
        // invalidate headers
        ResizeColumnAction.getActionsFactory(action).getSheetControllerInstance().setRenderRunning(true);
        // Position caches are cleared only when the stored delta is positive; a zero or negative
        // delta keeps them.
        if (ResizeColumnAction.getWidthDelta(action) > 0) {
            ResizeColumnAction.getActionsFactory(action).getSelection().clearPositionCaches();
        }
        ResizeColumnAction.getActionsFactory(action).getSheetControllerInstance().getActiveView().resetSelection();
        // relayout columns
        SheetController controller = ResizeColumnAction.getActionsFactory(action).getSheetControllerInstance();
        ResizeColumnAction.getColumn(action);
        controller.refreshViews();
        // Passes the selection snapshot and sheet index stored on the action, after the views are
        // refreshed.
        ResizeColumnAction.getActionsFactory(action).recordRowInsertion(ResizeColumnAction.getSelectionSnapshot(action), ResizeColumnAction.getSheetIndex(action));
        if (ResizeColumnAction.getActionsFactory(action).getSheetControllerInstance() != null) {
            ResizeColumnAction.getActionsFactory(action).getSheetControllerInstance().scheduleInvalidate();
        }
        ResizeColumnAction.getActionsFactory(action).getSheetControllerInstance().setRenderRunning(false);
    }
}
