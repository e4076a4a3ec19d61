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
        // Opens its own update; endUpdate at the end closes it.
        action.actionsFactory.getController().beginUpdate();
        // Always resets the selection to the action's range before wrapping.
        action.actionsFactory.getSheetHolder().getSheetModel().setIndentLevel(3);
        action.actionsFactory.getSheetHolder().getSheetModel().setSelection(new CellRange(action.range));
        action.actionsFactory.getSheetHolder().applyWrap();
        if(action.actionsFactory.getController().getListener() != null) {
            action.actionsFactory.getController().getListener().notifyChanged();
        }
        action.actionsFactory.getController().endUpdate();
    }
}
