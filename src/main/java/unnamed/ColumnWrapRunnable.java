/*
 * Runnable for a column wrap change that keeps the render-running flag set while it works. It
 * ensures selection mode 4, refreshes the layout, and repositions any open cell editor.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ColumnWrapAction;

public final class ColumnWrapRunnable implements Runnable {
    private ColumnWrapAction action;

    public ColumnWrapRunnable(ColumnWrapAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.factory.getSheetControllerInstance().setRenderRunning(true);
        // Only when entering mode 4 is the selection reset to the action's range; the layout
        // refresh that follows runs in both cases.
        if (this.action.factory.getSheetModel().getSheetModel().selectionMode != 4) {
            this.action.factory.getSheetModel().getSheetModel().setSelectionMode(4);
            this.action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(this.action.range));
        }
        this.action.factory.getSheetModel().refreshLayout();
        if (this.action.factory.getSheetControllerInstance().getCellEditor() != null) {
            this.action.factory.getSheetControllerInstance().getCellEditor().refreshPosition();
        }
        this.action.factory.getSheetControllerInstance().setRenderRunning(false);
    }
}
