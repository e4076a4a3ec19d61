/*
 * Snap step chosen for the bottom-left corner: x -20, y 20.
 */
package unnamed;

final class SnapBottomLeft extends SnapOffset
{

    @Override public final int getOffsetX()
    {
        return -20;
    }

    @Override public final int getOffsetY()
    {
        return 20;
    }
}
