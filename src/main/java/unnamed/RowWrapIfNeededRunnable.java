package unnamed;

import com.qo.android.quicksheet.actions.RowWrapAction;

/**
 * Runnable for wrapping a row if not in correct selection state
 */
public final class RowWrapIfNeededRunnable implements Runnable {
    /** reference to RowWrapAction object */
    private RowWrapAction action;

    /**
     * initializes new runnable for the given action
     */
    public RowWrapIfNeededRunnable(RowWrapAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // This method opens and closes its own update around the wrap and the notification.
        action.factory.getSheetControllerInstance().setRenderRunning(true);
        // The selection is replaced only when the mode is not 3.
        if (action.factory.getSheetModel().getSheetModel().selectionMode != 3) {
            action.factory.getSheetModel().getSheetModel().setSelectionMode(3);
            action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(action.range));
        }
        action.factory.getSheetModel().refreshLayout();
        // The listener may be absent, so it is checked for null.
        if (action.factory.getSheetControllerInstance() != null) {
            action.factory.getSheetControllerInstance().scheduleInvalidate();
        }
        action.factory.getSheetControllerInstance().setRenderRunning(false);
    }
}
