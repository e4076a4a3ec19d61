package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.xssf.usermodel.XPOISheet$ColumnRange;

/**
 * Tracks column width ranges for a sheet, managing overlapping
 * and adjacent column range updates. Handles gap insertion
 * between non-adjacent ranges.
 */
public final class ColumnWidthTracker {

    /** The underlying sheet whose column ranges are tracked. */
    public final SheetData sheet;

    /** Column ranges, each a contiguous group of columns with common settings. */
    public final List ranges = new ArrayList();

    /**
     * Constructs a new ColumnWidthTracker for the given sheet.
     *
     * @param sheet the sheet whose column ranges are being tracked
     */
    public ColumnWidthTracker(SheetData sheet) {
        this.sheet = sheet;
    }

    /**
     * Creates and adds a gap range between two existing ranges.
     */
    private static void addGapRange(ColumnRangeAction action, XPOISheet$ColumnRange afterRange, XPOISheet$ColumnRange beforeRange, int startCol, List outRanges) {
        // The gap covers the columns strictly between the two ranges and gets the default width of
        // 8. Ranges ending at 3 and starting at 7, for example, produce a gap covering 4 to 6. It
        // starts no earlier than startCol: with startCol 5 the gap covers 5 to 6.
        XPOISheet$ColumnRange gapRange = new XPOISheet$ColumnRange(Math.max(beforeRange.getEndCol() + 1, startCol), afterRange.getStartCol() - 1, Float.valueOf(8.0f));
        action.apply(gapRange);
        outRanges.add(gapRange);
    }

    /**
     * Returns true if there is a gap between the two ranges from startCol on
     * (i.e., the later range's start is more than 1 column after the earlier range's end and after startCol - 1).
     */
    private static boolean hasGapBetween(XPOISheet$ColumnRange afterRange, XPOISheet$ColumnRange beforeRange, int startCol) {
        // Returns false when there is no earlier range. Ranges that touch, such as one ending at 5
        // and the next starting at 6, have no gap, nor has a range starting at startCol.
        return beforeRange != null && afterRange.getStartCol() - Math.max(beforeRange.getEndCol(), startCol - 1) > 1;
    }

    /**
     * Applies the given action to all column ranges that overlap the target column range.
     * Handles splitting and gap insertion.
     */
    public final void updateRanges(ColumnRangeAction action, int startCol, int endCol) {
        List newRanges = new ArrayList();
        Iterator iterator = this.ranges.iterator();
        XPOISheet$ColumnRange previousRange = null;
        while (iterator.hasNext()) {
            XPOISheet$ColumnRange currentRange = (XPOISheet$ColumnRange) iterator.next();
            // A range with zero width and the flag from getHidden() set gets the default width of 8
            // before any change is applied to it.
            if (currentRange.getColWidth().floatValue() == 0.0f && currentRange.getHidden()) {
                currentRange.setColWidth(Float.valueOf(8.0f));
            }
            // In this case the target starts inside the range. A copy keeps the columns before
            // startCol, and the original is moved to start at startCol and then changed.
            if (currentRange.overlapsStart(startCol, endCol)) {
                XPOISheet$ColumnRange beforeRange = currentRange.copy();
                beforeRange.setEndCol(startCol - 1);
                newRanges.add(beforeRange);
                currentRange.setStartCol(startCol);
                action.apply(currentRange);
            } else if (currentRange.isWithin(startCol, endCol)) {
                // This is read before anything else happens, because an extension to endCol is
                // only added after the last range in the list.
                boolean hasNext = iterator.hasNext();
                if (hasGapBetween(currentRange, previousRange, startCol)) {
                    addGapRange(action, currentRange, previousRange, startCol, newRanges);
                }
                action.apply(currentRange);
                // When the target runs past the last range, a new range with width 8 covers the
                // extra columns. A target of 3 to 10 over a last range of 3 to 6, for example,
                // adds 7 to 10.
                if (!hasNext && endCol > currentRange.getEndCol()) {
                    XPOISheet$ColumnRange afterRange = new XPOISheet$ColumnRange(currentRange.getEndCol() + 1, endCol, Float.valueOf(8.0f));
                    action.apply(afterRange);
                    newRanges.add(afterRange);
                }
            } else if (currentRange.overlapsEnd(startCol, endCol)) {
                if (hasGapBetween(currentRange, previousRange, startCol)) {
                    addGapRange(action, currentRange, previousRange, startCol, newRanges);
                }
                // In this case the target ends inside the range. A copy keeps the columns after
                // endCol, and the original is cut back to end at endCol.
                XPOISheet$ColumnRange afterRange = currentRange.copy();
                afterRange.setStartCol(endCol + 1);
                newRanges.add(afterRange);
                currentRange.setEndCol(endCol);
                action.apply(currentRange);
            } else if (currentRange.containsRange(startCol, endCol)) {
                // The range is split into up to three parts. The copies keep the columns outside
                // the target unchanged, and only the middle part receives the action.
                if (startCol > currentRange.getStartCol()) {
                    XPOISheet$ColumnRange beforeRange = currentRange.copy();
                    beforeRange.setEndCol(startCol - 1);
                    newRanges.add(beforeRange);
                }
                if (endCol < currentRange.getEndCol()) {
                    XPOISheet$ColumnRange afterRange = currentRange.copy();
                    afterRange.setStartCol(endCol + 1);
                    newRanges.add(afterRange);
                }
                currentRange.setStartCol(startCol);
                currentRange.setEndCol(endCol);
                action.apply(currentRange);
            }
            previousRange = currentRange;
        }
        // New pieces are added only after the loop, because adding them during iteration would
        // break the iterator. The list is therefore not kept in column order.
        this.ranges.addAll(newRanges);
    }

    /**
     * Adds a new column range, applying it to the existing ranges it overlaps.
     */
    public final void addRange(XPOISheet$ColumnRange newRange) {
        // A range that does not overlap is stored as it is. A range that overlaps is not added
        // itself; its settings are copied onto the overlapping parts instead.
        if (overlaps(newRange.getStartCol(), newRange.getEndCol())) {
            updateRanges(new RangeCopyAction(this, newRange), newRange.getStartCol(), newRange.getEndCol());
        } else {
            this.ranges.add(newRange);
        }
    }

    /**
     * Returns true if any existing column range intersects the given column interval.
     */
    public final boolean overlaps(int startCol, int endCol) {
        boolean hasOverlap;
        // Stops at the first range that intersects the interval. An empty list returns false.
        for (XPOISheet$ColumnRange columnRange : (List<XPOISheet$ColumnRange>) this.ranges) {
            if (columnRange.intersects(startCol, endCol)) {
                hasOverlap = true;
                return hasOverlap;
            }
        }
        hasOverlap = false;
        return hasOverlap;
    }
}
