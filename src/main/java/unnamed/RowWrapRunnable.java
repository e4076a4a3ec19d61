/*
 * Reapplies the action's range after a wrap change: it forces selection mode 3, selects a
 * CellRange built from that range, relays out the sheet and schedules an invalidate.
 */
package unnamed;

import com.qo.android.quicksheet.actions.RowWrapAction;

/**
 * Runnable for wrapping a row
 */
public final class RowWrapRunnable implements Runnable {
    /** reference to RowWrapAction object */
    private RowWrapAction action;

    /**
     * initializes new runnable for the given action
     */
    public RowWrapRunnable(RowWrapAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        action.factory.getSheetControllerInstance().setRenderRunning(true);
        // Unlike RowWrapIfNeededRunnable, mode and selection are reset even when mode 3 is already
        // set.
        action.factory.getSheetModel().getSheetModel().setSelectionMode(3);
        action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(action.range));
        action.factory.getSheetModel().refreshLayout();
        if(action.factory.getSheetControllerInstance() != null) {
            action.factory.getSheetControllerInstance().scheduleInvalidate();
        }
        action.factory.getSheetControllerInstance().setRenderRunning(false);
    }
}
