package unnamed;

import com.qo.android.quicksheet.actions.RowAlignmentAction;

/**
 * Runnable for aligning a row of cells if selection is different
 */
public final class ApplyRowAlignmentIfNeededRunnable implements Runnable {
    /** reference to RowAlignmentAction object */
    private RowAlignmentAction action;

    /**
     * initializes new runnable for the given action
     */
    public ApplyRowAlignmentIfNeededRunnable(RowAlignmentAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // Mode 3 and the selection are set only when another mode is active; an existing mode-3
        // selection is kept as it is.
        if (action.factory.getSheetModel().getSheetModel().selectionMode != 3) {
            action.factory.getSheetModel().getSheetModel().setSelectionMode(3);
            action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(action.range));
        }
        action.factory.getSheetModel().refreshLayout();
        // Ends an update begun outside this method.
        action.factory.getSheetControllerInstance().setRenderRunning(false);
    }
}
