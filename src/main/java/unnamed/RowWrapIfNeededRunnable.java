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
        action.actionsFactory.getController().beginUpdate();
        // The selection is replaced only when the mode is not 3.
        if (action.actionsFactory.getSheetHolder().getSheetModel().selectionMode != 3) {
            action.actionsFactory.getSheetHolder().getSheetModel().setIndentLevel(3);
            action.actionsFactory.getSheetHolder().getSheetModel().setSelection(new CellRange(action.range));
        }
        action.actionsFactory.getSheetHolder().applyWrap();
        // The listener may be absent, so it is checked for null.
        if (action.actionsFactory.getController().getListener() != null) {
            action.actionsFactory.getController().getListener().notifyChanged();
        }
        action.actionsFactory.getController().endUpdate();
    }
}
