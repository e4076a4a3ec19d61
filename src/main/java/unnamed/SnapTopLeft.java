/*
 * Snap step chosen for the top-left corner: x -20, y -20.
 */
package unnamed;

final class SnapTopLeft extends SnapOffset
{

    @Override  public final int getOffsetX()
    {
        return -20;
    }

    @Override  public final int getOffsetY()
    {
        return -20;
    }
}
