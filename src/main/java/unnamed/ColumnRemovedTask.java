/*
 * Runs refreshFreezePane on the given controller when scheduled, so the frozen panes are rebuilt
 * after the removal.
 */
package unnamed;

/**
 * Rebuilds the frozen panes after columns were removed.
 */
public final class ColumnRemovedTask implements Runnable
{
    private final FreezePaneController controller;

    public ColumnRemovedTask(FreezePaneController controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        controller.refreshFreezePane();
    }
}
