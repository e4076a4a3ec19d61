package unnamed;

import com.qo.android.quicksheet.actions.UnhideRowsAction;

/**
 * Runnable for unhiding rows
 */
public final class UnhideRowsRunnable implements Runnable {
    /** reference to UnhideRowsAction object */
    private UnhideRowsAction action;

    /**
     * initializes new runnable for the given action
     */
    public UnhideRowsRunnable(UnhideRowsAction action) {
        this.action = action;
    }

    @Override
    public final void run(){
        // The empty begin/end pair only triggers the controller's update cycle before the unhide
        // notification.
        UnhideRowsAction.getCommandQueue(action).setRenderRunning(true);
        UnhideRowsAction.getCommandQueue(action).setRenderRunning(false);
        if (UnhideRowsAction.getCallback() != null) {
            UnhideRowsAction.getCallback().onActionPerformed();
        }
    }
}
