package unnamed;

import com.qo.android.quicksheet.actions.UnhideColumnsAction;

/**
 * Runnable Unhiding of columns refreshing
 */
public final class UnhideColumnsRefreshRunnable implements Runnable {
    /** reference to UnhideColumnsAction object */
    private UnhideColumnsAction action;

    /**
     * initializes new runnable for the given action
     */
    public UnhideColumnsRefreshRunnable(UnhideColumnsAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // Same steps as UnhideColumnsNotifyRunnable.
        UnhideColumnsAction.getSheetController(action).beginUpdate();
        if (action.factory.getSheetControllerInstance() != null) {
            action.factory.getSheetControllerInstance().scheduleInvalidate();
        }
        UnhideColumnsAction.getSheetController(action).endUpdate();
        // Called after the update is closed.
        action.notifyUnhidden();

    }
}
