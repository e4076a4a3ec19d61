package unnamed;

import org.apache.poi.xssf.usermodel.XPOISheet$ColumnRange;

/**
 * Column range action that applies another range's settings onto
 * the target range, used when adding an overlapping range.
 */
final class RangeCopyAction implements ColumnRangeAction {

    /** The tracker that owns this action. */
    private ColumnWidthTracker owner;

    /** The source range whose settings are applied to the target range. */
    private final XPOISheet$ColumnRange source;

    /**
     * Constructs a new RangeCopyAction.
     *
     * @param owner  the column width tracker that owns this action
     * @param source the source range whose settings are applied to the target range
     */
    public RangeCopyAction(ColumnWidthTracker owner, XPOISheet$ColumnRange source) {
        this.owner = owner;
        this.source = source;
    }

    /**
     * Applies the source range's settings to the target range.
     */
    @Override
    public final void apply(XPOISheet$ColumnRange target) {
        // Copies the settings of the source range onto the target range, so the target keeps its
        // own column bounds.
        target.mergeFrom(this.source);
    }
}
