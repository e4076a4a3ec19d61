package unnamed;

/**
 * Shifts the first and last column bounds stored in a sheet's selection by a delta.
 */
public final class ColumnBoundsAdjuster {

    /** The sheet whose column bounds are adjusted. */
    private SheetData sheet;

    /**
     * Constructs a new ColumnBoundsAdjuster.
     */
    public ColumnBoundsAdjuster(SheetData sheet) {
        this.sheet = sheet;
    }

    /**
     * Shifts the last column bound by {@code delta} when {@code index} lies
     * before it (or on it, for a negative delta). The new bound is at least 1.
     *
     * @param index the column index at which the change happens
     * @param delta the number of columns added (negative when removed)
     */
    public final void adjustLastColumn(int index, int delta) {
        if (this.sheet.isPrinting()) {
            short lastColumn = this.sheet.getSelection().ySplit;
            // Removing columns at the bound itself moves the bound, but inserting at the bound
            // does not. With a delta of -1 at index 5 and a last column of 5, for example, the
            // bound moves to 4.
            boolean crossesBoundary = delta < 0 ? index <= lastColumn : index < lastColumn;
            // A bound of 0 or less is treated as unset and left unchanged.
            if (crossesBoundary && lastColumn > 0) {
                int adjusted = lastColumn + delta;
                // The result never goes below 1. With a last column of 2 and a delta of -3, for
                // example, the new value is 1.
                this.sheet.clearColumn(adjusted > 0 ? adjusted : 1);
                this.sheet.autoSize(adjusted > 0 ? adjusted : 1);
            }
        }
    }

    /**
     * Shifts the first column bound by {@code delta} when {@code index} lies
     * before it (or on it, for a negative delta). The new bound is at least 1.
     *
     * @param index the column index at which the change happens
     * @param delta the number of columns added (negative when removed)
     */
    public final void adjustFirstColumn(int index, int delta) {
        if (this.sheet.isPrinting()) {
            short firstColumn = this.sheet.getSelection().xSplit;
            boolean crossesBoundary = delta < 0 ? index <= firstColumn : index < firstColumn;
            // The same rules apply here as in adjustLastColumn, but to the first column bound.
            if (crossesBoundary && firstColumn > 0) {
                int adjusted = firstColumn + delta;
                this.sheet.unmerge(adjusted > 0 ? adjusted : 1);
                this.sheet.hideRow(adjusted > 0 ? adjusted : 1);
            }
        }
    }
}
