/*
 * Runs as a task that rebuilds the frozen panes through the controller and then restores the split
 * saved in the given watcher.
 */
package unnamed;

/**
 * Rebuilds the frozen panes after the sheet scrolled and gives them back their saved split.
 */
public final class PostRefreshTask implements Runnable
{
    private final FreezePaneController controller;

    private final AdjustmentWatcher state;

    public PostRefreshTask(FreezePaneController controller, AdjustmentWatcher state)
    {
        this.controller = controller;
        this.state = state;
    }

    @Override
    public void run()
    {
        // The refresh runs first and paneState is checked after it, so the saved split is applied
        // to the panes as they stand after the rebuild. With no pane state or no saved state, only
        // the refresh happens.
        controller.refreshFreezePane();
        // The rebuilt panes take back the split they had before.
        if (controller.paneState != null && state != null)
        {
            controller.paneState.restoreState(state);
        }
    }
}
