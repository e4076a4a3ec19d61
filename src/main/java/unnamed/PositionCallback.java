/*
 * Callback for a position change and a position reset, each taking two ints.
 */
package unnamed;

public interface PositionCallback
{

    public abstract void onPositionChanged(int i, int j);

    public abstract void onPositionReset(int i, int j);
}
