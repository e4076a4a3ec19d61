/*
 * Holds three ints fixed by its package-private constructor and read directly within the package;
 * it declares no methods.
 */
package unnamed;

/**
 * The saved split of the bottom frozen pane: its split position and the last drag position.
 */
public final class BottomPaneState implements AdjustmentWatcher
{
    final int splitX;

    final int splitY;

    final int lastY;

    BottomPaneState(int splitX, int splitY, int lastY)
    {
        this.splitX = splitX;
        this.splitY = splitY;
        this.lastY = lastY;
    }
}
