/*
 * Runnable that redraws after a text-format change on a range. It resets render state, invalidates
 * the sheet, records the range, invalidates the overlay of each listed cell, repositions any open
 * cell editor, and then refreshes. The overlays are handled before the editor here; the sibling
 * runnable uses the reverse order.
 */
package unnamed;

import com.qo.android.quicksheet.actions.CellRangeTextFormatAction;

import java.util.ArrayList;

public final class CellRangeTextFormatAltRunnable implements Runnable {
    private CellRangeTextFormatAction action;
    private ArrayList cells;

    public CellRangeTextFormatAltRunnable(CellRangeTextFormatAction action, ArrayList list) {
        this.action = action;
        this.cells = list;
    }

    @Override
    public final void run() {
        this.action.actionsFactory.getSheetControllerInstance().resetRenderState();
        this.action.actionsFactory.getSheetModel().invalidateSheet();
        this.action.actionsFactory.recordRowInsertion(CellRangeTextFormatAction.getRange(this.action), CellRangeTextFormatAction.getSheetIndex(this.action));
        // The raw list is cast element by element, so any entry that is not a CellCoordinate
        // throws ClassCastException here.
        for (CellCoordinate coordinate : (ArrayList<CellCoordinate>) this.cells) {
            this.action.actionsFactory.getSheetModel().invalidateOverlay(coordinate);
        }
        // The editor is repositioned only when one exists; a null editor is skipped.
        if (this.action.actionsFactory.getSheetControllerInstance().getCellEditor() != null) {
            this.action.actionsFactory.getSheetControllerInstance().getCellEditor().refreshPosition();
        }
        this.action.actionsFactory.getSheetControllerInstance().refresh();
    }
}
