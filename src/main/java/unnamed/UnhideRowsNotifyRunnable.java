/*
 * Redraws the sheet once rows are unhidden and then notifies the action's static callback, if any.
 */
package unnamed;

import com.qo.android.quicksheet.actions.UnhideRowsAction;

/**
 * Notification that rows have been unhidden
 */
public final class UnhideRowsNotifyRunnable implements Runnable {
    /** reference to UnhideRowsAction object */
    private UnhideRowsAction action;

    /**
     * initializes new runnable for the given action
     */
    public UnhideRowsNotifyRunnable(UnhideRowsAction action) {
        this.action = action;
    }

    @Override
    public final void run(){
        // The render flag on the command queue is held only around the invalidate request, so it
        // is already cleared when the callback runs.
        UnhideRowsAction.getCommandQueue(action).setRenderRunning(true);
        if(action.actionsFactory.getSheetControllerInstance() != null){
            action.actionsFactory.getSheetControllerInstance().scheduleInvalidate();
        }
        UnhideRowsAction.getCommandQueue(action).setRenderRunning(false);
        // A null callback skips the notice.
        if (UnhideRowsAction.getCallback() != null) {
            UnhideRowsAction.getCallback().onActionPerformed();
        }
    }
}
