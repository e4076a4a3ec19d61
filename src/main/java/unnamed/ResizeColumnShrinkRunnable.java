/*
 * Applies a column resize: the saved width plus the stored delta, scaled by the current zoom, is
 * written through the selection and the sheet is redrawn. The render flag is set while headers,
 * caches, selection and views are updated, and it is cleared at the end. Unlike
 * ResizeColumnGrowRunnable, no selection snapshot is passed back.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ResizeColumnAction;

/**
 * Runnable applying the column resize (original width plus delta)
 */
public final class ResizeColumnShrinkRunnable implements Runnable {
    /** reference to ResizeColumnAction object */
    private ResizeColumnAction action;

    /**
     * initializes new runnable for the given action
     */
    public ResizeColumnShrinkRunnable(ResizeColumnAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // Example: width 64 with delta -16 at zoom 2 gives 48, written as 96.
        double newWidth = ResizeColumnAction.getOriginalWidth(action) + ResizeColumnAction.getWidthDelta(action);
        double finalUserWidth = newWidth * ResizeColumnAction.getActionsFactory(action).getSheetModel().getZoomLevel();
        // Document2 keeps column widths through its setRowHeight (rowPositions are x offsets).
        ResizeColumnAction.getActionsFactory(action).getSelection().setRowHeight(ResizeColumnAction.getColumn(action), finalUserWidth, ResizeColumnAction.getSheetIndex(action), ResizeColumnAction.isAutoFit(action));
        // invalidate headers
        ResizeColumnAction.getActionsFactory(action).getSheetControllerInstance().setRenderRunning(true);
        // Position caches are cleared only when the delta is negative, the opposite test from
        // ResizeColumnGrowRunnable.
        if (ResizeColumnAction.getWidthDelta(action) < 0) {
            ResizeColumnAction.getActionsFactory(action).getSelection().clearPositionCaches();
        }
        ResizeColumnAction.getActionsFactory(action).getSheetControllerInstance().getActiveView().resetSelection();
        // relayout columns
        SheetController controller = ResizeColumnAction.getActionsFactory(action).getSheetControllerInstance();
        ResizeColumnAction.getColumn(action);
        controller.refreshViews();
        // The cell cache is refreshed only while the sheet model reports pending cells.
        if (ResizeColumnAction.getActionsFactory(action).getSheetModel().hasPendingCells()) {
            ResizeColumnAction.getActionsFactory(action).getSheetControllerInstance().refreshCellCache();
        }
        if (ResizeColumnAction.getActionsFactory(action).getSheetControllerInstance() != null) {
            ResizeColumnAction.getActionsFactory(action).getSheetControllerInstance().scheduleInvalidate();
        }
        ResizeColumnAction.getActionsFactory(action).getSheetControllerInstance().setRenderRunning(false);
    }
}
