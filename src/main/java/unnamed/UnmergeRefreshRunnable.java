package unnamed;

import com.qo.android.quicksheet.actions.UnmergeCellsAction;

/**
 * Runnable refreshing the controller and notifying the finish listener
 */
public final class UnmergeRefreshRunnable implements Runnable {
    /** reference to UnmergeCellsAction object */
    private UnmergeCellsAction action;

    /**
     * initializes new runnable for the given action
     */
    public UnmergeRefreshRunnable(UnmergeCellsAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The empty update pair triggers a controller refresh before the finish listener is
        // called.
        UnmergeCellsAction.getActionsFactory(action).getSheetControllerInstance().setRenderRunning(true);
        UnmergeCellsAction.getActionsFactory(action).getSheetControllerInstance().setRenderRunning(false);
        // The finish listener is optional.
        if (UnmergeCellsAction.getCallback(action) != null) {
            UnmergeCellsAction.getCallback(action).onActionPerformed();
        }
    }
}
