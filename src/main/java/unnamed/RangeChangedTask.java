/*
 * Wraps the freeze-pane refresh as a Runnable; run does nothing but call refreshFreezePane on the
 * controller given at construction.
 */
package unnamed;

/**
 * Rebuilds the frozen panes after rows were inserted.
 */
public final class RangeChangedTask implements Runnable
{
    private final FreezePaneController controller;

    public RangeChangedTask(FreezePaneController controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        controller.refreshFreezePane();
    }
}
