/*
 * Runnable for a column wrap change, with the render-running flag set for its whole duration. It
 * refreshes the layout, always sets selection mode 4 and the action's range, and repositions any
 * open editor.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ColumnWrapAction;

public final class ColumnWrapAltRunnable implements Runnable {
    private ColumnWrapAction action;

    public ColumnWrapAltRunnable(ColumnWrapAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.factory.getSheetControllerInstance().setRenderRunning(true);
        this.action.factory.getSheetModel().refreshLayout();
        this.action.factory.getSheetModel().getSheetModel().setSelectionMode(4);
        this.action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(this.action.range));
        if (this.action.factory.getSheetControllerInstance().getCellEditor() != null) {
            this.action.factory.getSheetControllerInstance().getCellEditor().refreshPosition();
        }
        // The flag is cleared at the end; an exception in the steps above would leave it set.
        this.action.factory.getSheetControllerInstance().setRenderRunning(false);
    }
}
