/*
 * Runnable that redraws after a text-format change on a range. It resets render state, invalidates
 * the sheet, records the range, repositions any open cell editor, invalidates each listed cell's
 * overlay, and then refreshes. Here the editor is handled before the overlays, the reverse of the
 * sibling runnable.
 */
package unnamed;

import com.qo.android.quicksheet.actions.CellRangeTextFormatAction;

import java.util.ArrayList;

public final class CellRangeTextFormatRunnable implements Runnable {
    private CellRangeTextFormatAction action;
    private ArrayList cells;

    public CellRangeTextFormatRunnable(CellRangeTextFormatAction action, ArrayList list) {
        this.action = action;
        this.cells = list;
    }

    @Override
    public final void run() {
        this.action.actionsFactory.getSheetControllerInstance().resetRenderState();
        this.action.actionsFactory.getSheetModel().invalidateSheet();
        this.action.actionsFactory.recordRowInsertion(CellRangeTextFormatAction.getRange(this.action), CellRangeTextFormatAction.getSheetIndex(this.action));
        if (this.action.actionsFactory.getSheetControllerInstance().getCellEditor() != null) {
            this.action.actionsFactory.getSheetControllerInstance().getCellEditor().refreshPosition();
        }
        // Each entry must be a CellCoordinate; any other element type fails the cast inside the
        // loop.
        for (CellCoordinate coordinate : (ArrayList<CellCoordinate>) this.cells) {
            this.action.actionsFactory.getSheetModel().invalidateOverlay(coordinate);
        }
        this.action.actionsFactory.getSheetControllerInstance().refresh();
    }
}
