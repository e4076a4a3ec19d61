package unnamed;

import com.qo.android.quicksheet.actions.UnfreezePaneAction;

/**
 * Runnable for unfreezing a cell pane
 */
public final class UnfreezePaneRunnable implements Runnable {
    /** reference to UnfreezePaneAction object */
    private UnfreezePaneAction action;
    private int index;
    private int count;

    /**
     * initializes new runnable for the given action and cell position
     */
    public UnfreezePaneRunnable(UnfreezePaneAction action, int index, int count) {
        this.action = action;
        this.index = index;
        this.count = count;
    }

    @Override
    public final void run() {
        // Unfreezes only when no merge contains the cell; otherwise it does nothing.
        if (!UnfreezePaneAction.getActionsFactory(action).getSelection().isMerged(new CellCoordinate(index, count, UnfreezePaneAction.getSheetIndex(action)))) {
            UnfreezePaneAction.getActionsFactory(action).getSheetControllerInstance().scrollToPoint(index, count);
        }
    }
}
