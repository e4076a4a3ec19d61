package unnamed;

import org.apache.poi.xssf.usermodel.XPOISheet$ColumnRange;

/**
 * Operation to apply to column ranges during width tracking updates.
 */
public interface ColumnRangeAction {

    /**
     * Applies the given operation to a column range.
     */
    void apply(XPOISheet$ColumnRange columnRange);
}
