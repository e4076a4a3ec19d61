/*
 * Snap step chosen for the top edge: x 0, y -20.
 */
package unnamed;

final class SnapTop extends SnapOffset
{

    @Override public final int getOffsetX()
    {
        return 0;
    }

    @Override public final int getOffsetY()
    {
        return -20;
    }
}
