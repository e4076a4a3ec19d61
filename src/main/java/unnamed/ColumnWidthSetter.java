package unnamed;

import org.apache.poi.xssf.usermodel.XPOISheet$ColumnRange;

/**
 * Column range action that sets the column width on a column range.
 */
public final class ColumnWidthSetter implements ColumnRangeAction {

    /** The tracker that owns this action. */
    private ColumnWidthTracker owner;

    /** The column width value to set on the column range. */
    private final Float width;

    /**
     * Constructs a new ColumnWidthSetter.
     *
     * @param owner   the column width tracker that owns this action
     * @param width   the column width value to set on the column range
     */
    public ColumnWidthSetter(ColumnWidthTracker owner, Integer width) {
        this.owner = owner;
        // The width is converted to a float when the setter is constructed, so a null width throws
        // here rather than in apply.
        this.width = width.floatValue();
    }

    /**
     * Sets the column width on the given range.
     */
    @Override
    public final void apply(XPOISheet$ColumnRange columnRange) {
        columnRange.setColWidth(this.width);
    }
}
