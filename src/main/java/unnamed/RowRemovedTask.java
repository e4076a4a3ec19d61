/*
 * Runnable that, when run, asks its freeze-pane controller to refresh the frozen panes; it keeps
 * no other state.
 */
package unnamed;

/**
 * Rebuilds the frozen panes after rows were removed.
 */
public final class RowRemovedTask implements Runnable
{
    private final FreezePaneController controller;

    public RowRemovedTask(FreezePaneController controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        controller.refreshFreezePane();
    }
}
