/*
 * Snap step chosen for the right edge: x 20, y 0.
 */
package unnamed;

final class SnapRight extends SnapOffset
{
    @Override public final int getOffsetX()
    {
        return 20;
    }

    @Override public final int getOffsetY()
    {
        return 0;
    }
}
