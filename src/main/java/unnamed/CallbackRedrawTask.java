/*
 * Runnable that clears the controller's freeze, refreshes its freeze pane, and then restores the
 * saved pane state with the given AdjustmentWatcher.
 */
package unnamed;

public final class CallbackRedrawTask implements Runnable {
    private FreezePaneController sheet;

    private AdjustmentWatcher callback;


    public CallbackRedrawTask(final FreezePaneController sheet, final AdjustmentWatcher callback) {
        this.sheet = sheet;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        sheet.clearFreeze();
        sheet.refreshFreezePane();
        // If no pane state exists, the restore step is skipped.
        if (sheet.paneState != null) {
            sheet.paneState.restoreState(this.callback);
        }
    }
}
