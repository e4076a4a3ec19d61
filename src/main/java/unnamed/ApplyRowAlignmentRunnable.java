package unnamed;

import com.qo.android.quicksheet.actions.RowAlignmentAction;

/**
 * Runnable for aligning a row of cells
 */
public final class ApplyRowAlignmentRunnable implements Runnable {
    /** reference to RowAlignmentAction object */
    private RowAlignmentAction action;

    /**
     * initializes new runnable for the given action
     */
    public ApplyRowAlignmentRunnable(RowAlignmentAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // Always forces mode 3 and the action's range before applying, whatever the current state.
        action.factory.getSheetModel().getSheetModel().setSelectionMode(3);
        action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(action.range));
        // Applies row values through the always variant rather than applyRowValues.
        action.factory.getSheetModel().refreshLayout();
        action.factory.getSheetControllerInstance().setRenderRunning(false);
    }
}
