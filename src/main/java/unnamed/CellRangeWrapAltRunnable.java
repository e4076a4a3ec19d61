/*
 * Runnable that redraws after a wrap change on a range. It resets render state, refreshes the
 * model layout, records the range for the action's sheet, repositions any open cell editor, and
 * refreshes the controller.
 */
package unnamed;

import com.qo.android.quicksheet.actions.CellRangeWrapAction;

public final class CellRangeWrapAltRunnable implements Runnable {
    private CellRangeWrapAction action;

    public CellRangeWrapAltRunnable(CellRangeWrapAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.factory.getSheetControllerInstance().resetRenderState();
        // The layout is refreshed before the editor is repositioned so the editor moves to the
        // cell's new bounds.
        this.action.factory.getSheetModel().refreshLayout();
        this.action.factory.recordRowInsertion(CellRangeWrapAction.getRange(this.action), CellRangeWrapAction.getSheetIndex(this.action));
        if (this.action.factory.getSheetControllerInstance().getCellEditor() != null) {
            this.action.factory.getSheetControllerInstance().getCellEditor().refreshPosition();
        }
        this.action.factory.getSheetControllerInstance().refresh();
    }
}
