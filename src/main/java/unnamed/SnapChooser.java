/*
 * Maps four edge flags to one shared SnapOffset, preferring a corner over a single edge.
 */
package unnamed;

public final class SnapChooser
{

    /**
     * Corners are tested first in the order top-left, top-right, bottom-left, bottom-right, then
     * single edges, so top, bottom and right together yield SNAP_TOP_RIGHT. With no flag set it
     * returns null, and callers then skip scrolling.
     */
    public static SnapOffset chooseSnap(boolean top, boolean left, boolean bottom, boolean right) {
        if (top && left) {
            return SnapOffset.SNAP_TOP_LEFT;
        } else if (top && right) {
            return SnapOffset.SNAP_TOP_RIGHT;
        } else if (bottom && left) {
            return SnapOffset.SNAP_BOTTOM_LEFT;
        } else if (bottom && right) {
            return SnapOffset.SNAP_BOTTOM_RIGHT;
        } else if (top) {
            return SnapOffset.SNAP_TOP;
        } else if (left) {
            return SnapOffset.SNAP_LEFT;
        } else if (bottom) {
            return SnapOffset.SNAP_BOTTOM;
        } else if (right) {
            return SnapOffset.SNAP_RIGHT;
        }
        return null;
    }
}
