/*
 * Schedules a sheet invalidate after columns are unhidden, then notifies the action's static
 * callback if one is set.
 */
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
        // The invalidate is requested only when a sheet controller exists, between setting and
        // clearing the command queue's render flag.
        UnhideColumnsAction.getCommandQueue(action).setRenderRunning(true);
        if (action.actionsFactory.getSheetControllerInstance() != null) {
            action.actionsFactory.getSheetControllerInstance().scheduleInvalidate();
        }
        UnhideColumnsAction.getCommandQueue(action).setRenderRunning(false);
        // With no callback registered, the run ends once the flag is cleared.
        if (UnhideColumnsAction.getCallback() != null) {
            UnhideColumnsAction.getCallback().onActionPerformed();
        }

    }
}
