/*
 * An immutable snapshot of the right pane's split. As an AdjustmentWatcher, it can be passed to a
 * pane state's restoreState.
 */
package unnamed;

/**
 * The saved split of the right frozen pane: its split position and the last drag position.
 */
public final class RightPaneState implements AdjustmentWatcher
{
    final int splitX;

    final int splitY;

    final int lastX;

    RightPaneState(int splitX, int splitY, int lastX)
    {
        this.splitX = splitX;
        this.splitY = splitY;
        this.lastX = lastX;
    }
}
