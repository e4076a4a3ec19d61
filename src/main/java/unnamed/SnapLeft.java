/*
 * Snap step chosen for the left edge: x -20, y 0.
 */
package unnamed;

final class SnapLeft extends SnapOffset
{

    @Override public final int getOffsetX()
    {
        return -20;
    }

    @Override public final int getOffsetY()
    {
        return 0;
    }
}
