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
        double finalUserHeight = newHeight * action.actionsFactory.getSheetHolder().getZoomScale();
        // Passes true for the fourth argument, unlike the restore path, which passes the saved
        // value.
        action.actionsFactory.getSheetModel().setRowHeight(ResizeRowAction.getRowIndex(action), finalUserHeight, ResizeRowAction.getSheetIndex(action), true, ResizeRowAction.getAutoFit(action));
        // invalidate headers
        action.actionsFactory.getController().beginUpdate();
        // Row invalidation happens only when the height shrinks.
        if (ResizeRowAction.getHeightDelta(action) < 0) {
            action.actionsFactory.getController().invalidateRows();
        }
        action.actionsFactory.getController().refreshSelection();
        // relayout rows
        SheetController controller = action.actionsFactory.getController();
        ResizeRowAction.getRowIndex(action);
        controller.refreshViews();
        // Pending updates are flushed before listeners are notified and before endUpdate.
        if (action.actionsFactory.getController().getSheetUpdater().isPending()) {
            action.actionsFactory.getController().getSheetUpdater().flushPending();
        }
        if (action.actionsFactory.getController().getListener() != null) {
            action.actionsFactory.getController().getListener().notifyChanged();
        }
        action.actionsFactory.getController().endUpdate();
    }
}
