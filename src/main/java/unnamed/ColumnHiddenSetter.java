package unnamed;

import org.apache.poi.xssf.usermodel.XPOISheet$ColumnRange;

/**
 * Column range action that sets the hidden flag on a column range.
 */
public final class ColumnHiddenSetter implements ColumnRangeAction {

    /** The tracker that owns this action. */
    private ColumnWidthTracker owner;

    /** Whether the column range should be set to hidden. */
    private final Boolean hidden;

    /**
     * Constructs a new ColumnHiddenSetter.
     *
     * @param owner   the column width tracker that owns this action
     * @param hidden  whether the column range should be set to hidden
     */
    public ColumnHiddenSetter(ColumnWidthTracker owner, Boolean hidden) {
        this.owner = owner;
        // The owner is stored but not used by apply. A null value is passed through unchanged.
        this.hidden = hidden;
    }

    /**
     * Sets the hidden flag on the given range.
     */
    @Override
    public final void apply(XPOISheet$ColumnRange columnRange) {
        columnRange.setHidden(this.hidden);
    }
}
