package unnamed;

import com.qo.android.quicksheet.actions.ResizeRowAction;

/**
 * Runnable restoring the original row height
 */
public final class ResizeRowGrowRunnable implements Runnable {
    /** reference to ResizeRowAction object */
    private ResizeRowAction action;

    /**
     * initializes new runnable for the given action
     */
    public ResizeRowGrowRunnable(ResizeRowAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        double originalHeight = ResizeRowAction.getOriginalHeight(action);
        double finalUserHeight = originalHeight * action.actionsFactory.getSheetModel().getZoomLevel();
        // Passes the saved custom-height value so the row returns to its earlier state.
        // Document2 keeps row heights through its setColumnWidth (twentieths of a point).
        action.actionsFactory.getSelection().setColumnWidth(ResizeRowAction.getRowIndex(action), finalUserHeight, ResizeRowAction.getSheetIndex(action),  ResizeRowAction.wasCustomHeight(action), ResizeRowAction.isAutoFit(action));
        // invalidate headers
        action.actionsFactory.getSheetControllerInstance().setRenderRunning(true);
        // Invalidates only when the earlier resize had grown the row, since restoring then shrinks
        // it.
        if (ResizeRowAction.getHeightDelta(action) > 0) {
            action.actionsFactory.getSelection().recalculatePositions();
        }
        action.actionsFactory.getSheetControllerInstance().getActiveView().resetSelection();
        // relayout rows
        SheetController controller = action.actionsFactory.getSheetControllerInstance();
        ResizeRowAction.getRowIndex(action);
        controller.refreshViews();
        // Restores the saved selection after relayout.
        action.actionsFactory.recordRowInsertion(ResizeRowAction.getSelectionSnapshot(action), ResizeRowAction.getSheetIndex(action));
        if(action.actionsFactory.getSheetControllerInstance() != null) {
            action.actionsFactory.getSheetControllerInstance().scheduleInvalidate();
        }
        action.actionsFactory.getSheetControllerInstance().setRenderRunning(false);
    }
}
