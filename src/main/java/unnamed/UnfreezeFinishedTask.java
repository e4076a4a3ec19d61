/*
 * Each run calls clearFreeze on the controller given at construction and does nothing else, so
 * when it runs is left to whoever posts it.
 */
package unnamed;

/**
 * Takes the frozen panes away once the sheet has been unfrozen.
 */
public final class UnfreezeFinishedTask implements Runnable
{
    private final FreezePaneController controller;

    public UnfreezeFinishedTask(FreezePaneController controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        controller.clearFreeze();
    }
}
