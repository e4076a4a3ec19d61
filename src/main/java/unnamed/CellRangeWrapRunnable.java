/*
 * Runnable that redraws after a wrap change on a range. It resets render state and refreshes the
 * layout, then records the range for the action's sheet, repositions any open editor, and
 * refreshes.
 */
package unnamed;

import com.qo.android.quicksheet.actions.CellRangeWrapAction;

public final class CellRangeWrapRunnable implements Runnable {
    private CellRangeWrapAction action;

    public CellRangeWrapRunnable(CellRangeWrapAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.factory.getSheetControllerInstance().resetRenderState();
        this.action.factory.getSheetModel().refreshLayout();
        this.action.factory.recordRowInsertion(CellRangeWrapAction.getRange(this.action), CellRangeWrapAction.getSheetIndex(this.action));
        // A null editor is skipped, so the method still runs when no cell is being edited.
        if (this.action.factory.getSheetControllerInstance().getCellEditor() != null) {
            this.action.factory.getSheetControllerInstance().getCellEditor().refreshPosition();
        }
        this.action.factory.getSheetControllerInstance().refresh();
    }
}
