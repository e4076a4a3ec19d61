/*
 * Runs after cells are unmerged. It switches to single-cell selection on the merged range's first
 * column and row, then clears an overlapping pending clipboard inside a render-flag bracket before
 * notifying the callback.
 */
package unnamed;

import com.qo.android.quicksheet.actions.UnmergeCellsAction;

/**
 * Runnable selecting the first cell of the unmerged range, clearing an overlapping clipboard and refreshing the controller
 */
public final class UnmergeCellsRunnable implements Runnable {
    /** reference to UnmergeCellsAction object */
    private UnmergeCellsAction action;

    /**
     * initializes new runnable for the given action
     */
    public UnmergeCellsRunnable(UnmergeCellsAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // Selection mode 0 is set before selectCell, which takes the column first and the row
        // second.
        UnmergeCellsAction.getActionsFactory(action).getSheetModel().getSheetModel().setSelectionMode(0);
        UnmergeCellsAction.getActionsFactory(action).getSelection().selectCell(UnmergeCellsAction.getMergedRange(action).firstColumn, UnmergeCellsAction.getMergedRange(action).firstRow);
        UnmergeCellsAction.getActionsFactory(action).getSheetControllerInstance().setRenderRunning(true);
        // The clipboard is cleared, and the views refreshed, only when it is dirty and its range
        // intersects the merged range; otherwise it stays as it is.
        if (ClipboardManager2.getInstance().isDirty()) {
            if (ClipboardManager2.getInstance().getClipboardRange().intersects(UnmergeCellsAction.getMergedRange(action))) {
                ClipboardManager2.getInstance().clear();
                UnmergeCellsAction.getActionsFactory(action).getSheetControllerInstance().refreshViews();
            }
        }

        UnmergeCellsAction.getActionsFactory(action).getSheetControllerInstance().setRenderRunning(false);
        if (UnmergeCellsAction.getCallback(action) != null) {
            UnmergeCellsAction.getCallback(action).onActionPerformed();
        }
    }
}
