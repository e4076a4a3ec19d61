/*
 * An immutable snapshot of four ints; it implements AdjustmentWatcher but declares no methods of
 * its own.
 */
package unnamed;

/**
 * The saved split of the corner frozen pane: its split position and the last drag position.
 */
public final class CornerPaneState implements AdjustmentWatcher
{
    final int splitX;

    final int splitY;

    final int lastX;

    final int lastY;

    /**
     * The constructor is package-private, so only code in this package creates snapshots.
     */
    CornerPaneState(int splitX, int splitY, int lastX, int lastY)
    {
        this.splitX = splitX;
        this.splitY = splitY;
        this.lastX = lastX;
        this.lastY = lastY;
    }
}
