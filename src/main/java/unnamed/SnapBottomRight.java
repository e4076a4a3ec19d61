/*
 * Snap step chosen for the bottom-right corner: x 20, y 20.
 */
package unnamed;

final class SnapBottomRight extends SnapOffset
{

    @Override public final int getOffsetX()
    {
        return 20;
    }

    @Override public final int getOffsetY()
    {
        return 20;
    }
}
