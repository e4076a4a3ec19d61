/*
 * Abstract scroll step with x and y offsets; eight shared singletons, one per edge and per corner,
 * are created once by the static initializer.
 */
package unnamed;

public abstract class SnapOffset
{
    public static final SnapOffset SNAP_LEFT;
    public static final SnapOffset SNAP_TOP;
    public static final SnapOffset SNAP_RIGHT;
    public static final SnapOffset SNAP_BOTTOM;
    public static final SnapOffset SNAP_TOP_LEFT;
    public static final SnapOffset SNAP_TOP_RIGHT;
    public static final SnapOffset SNAP_BOTTOM_LEFT;
    public static final SnapOffset SNAP_BOTTOM_RIGHT;

    /**
     * Callers receive these shared instances rather than new objects, so chooseSnap returns the
     * same object each time.
     */
    static
    {
        SNAP_LEFT = new SnapLeft();
        SNAP_TOP = new SnapTop();
        SNAP_RIGHT = new SnapRight();
        SNAP_BOTTOM = new SnapBottom();
        SNAP_TOP_LEFT = new SnapTopLeft();
        SNAP_TOP_RIGHT = new SnapTopRight();
        SNAP_BOTTOM_LEFT = new SnapBottomLeft();
        SNAP_BOTTOM_RIGHT = new SnapBottomRight();
    }
    /**
     * All eight singletons return 0, 20 or -20 on each axis.
     */
    public abstract int getOffsetX();
    public abstract int getOffsetY();
}
