/*
 * Refreshes the frozen panes of a controller when run.
 */
package unnamed;

/**
 * Shows the frozen panes once the sheet has been frozen.
 */
public final class FreezeFinishedTask implements Runnable
{
    /**
     * Given at construction and used when run executes.
     */
    private final FreezePaneController controller;

    public FreezeFinishedTask(FreezePaneController controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        controller.refreshFreezePane();
    }
}
