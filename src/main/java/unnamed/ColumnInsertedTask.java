/*
 * Runs refreshFreezePane on the given controller when scheduled, so the frozen panes are rebuilt
 * after the insertion.
 */
package unnamed;

/**
 * Rebuilds the frozen panes after columns were inserted.
 */
public final class ColumnInsertedTask implements Runnable
{
    private final FreezePaneController controller;

    public ColumnInsertedTask(FreezePaneController controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        controller.refreshFreezePane();
    }
}
