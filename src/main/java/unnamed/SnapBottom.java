/*
 * Snap step chosen for the bottom edge: x 0, y 20.
 */
package unnamed;

final class SnapBottom extends SnapOffset
{
    @Override  public final int getOffsetX()
    {
        return 0;
    }

    @Override public final int getOffsetY()
    {
        return 20;
    }
}
