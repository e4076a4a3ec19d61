/*
 * Runnable for a column alignment change. It invalidates the sheet and refreshes after making sure
 * selection mode 4 is active.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ColumnAlignmentAction;

public final class ColumnAlignmentRunnable implements Runnable {
    private ColumnAlignmentAction action;

    public ColumnAlignmentRunnable(ColumnAlignmentAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The mode and selection are changed only when the mode is not already 4; if it is, the
        // current selection is kept even if it differs from the range.
        if (this.action.factory.getSheetModel().getSheetModel().selectionMode != 4) {
            this.action.factory.getSheetModel().getSheetModel().setSelectionMode(4);
            this.action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(this.action.range));
        }
        this.action.factory.getSheetModel().invalidateSheet();
        this.action.factory.getSheetControllerInstance().refresh();
    }
}
