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
        // The notification is wrapped in a begin/end update pair on the action's controller.
        UnhideColumnsAction.getSheetController(action).beginUpdate();
        if (action.factory.getSheetControllerInstance() != null) {
            action.factory.getSheetControllerInstance().scheduleInvalidate();
        }
        UnhideColumnsAction.getSheetController(action).endUpdate();
        // Called after endUpdate, so it runs once the update is closed.
        action.notifyUnhidden();
    }
}
