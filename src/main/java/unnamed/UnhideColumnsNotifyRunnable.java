/*
 * Redraws the sheet after columns are unhidden and then tells the shared callback that the action
 * finished.
 */
package unnamed;

import com.qo.android.quicksheet.actions.UnhideColumnsAction;

/**
 * Runnable Unhiding of columns notification
 */
public final class UnhideColumnsNotifyRunnable implements Runnable {
    /** reference to UnhideColumnsAction object */
    private UnhideColumnsAction action;

    /**
     * initializes new runnable for the given action
     */
    public UnhideColumnsNotifyRunnable(UnhideColumnsAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The render flag on the action's command queue is set around the invalidate request and
        // cleared before the callback runs.
        UnhideColumnsAction.getCommandQueue(action).setRenderRunning(true);
        if (action.actionsFactory.getSheetControllerInstance() != null) {
            action.actionsFactory.getSheetControllerInstance().scheduleInvalidate();
        }
        UnhideColumnsAction.getCommandQueue(action).setRenderRunning(false);
        // The callback is static and optional; a null one skips the notice.
        if (UnhideColumnsAction.getCallback() != null) {
            UnhideColumnsAction.getCallback().onActionPerformed();
        }
    }
}
