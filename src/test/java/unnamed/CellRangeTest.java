/*
 * Checks CellRange.overlapsIncompatibly against one fixed range on sheet 0. Other ranges cross it,
 * sit inside it, hold it, touch it at an edge, or lie on another sheet. The static row and column
 * limits are set before each test, because CellRange keeps them in shared static fields.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The overlap rule that merging and pasting rest on: ranges of one sheet that share a cell
 * overlap, whether they cross or one holds the other; ranges apart, or on other sheets, do not.
 */
public class CellRangeTest {

    @Before
    public void setUp() {
        // the sheet limits of an .xlsx workbook
        CellRange.maxRow = 16383;
        CellRange.maxColumn = 1048575;
    }

    @Test
    public void rangesOverlapOnlyWhenTheyShareACellOfOneSheet() {
        // rows 2..5, columns 1..3 of sheet 0
        CellRange range = new CellRange(2, 1, 5, 3, 0);
        assertTrue(range.overlapsIncompatibly(new CellRange(4, 3, 8, 6, 0)));
        assertTrue(range.overlapsIncompatibly(new CellRange(3, 2, 3, 2, 0)));
        assertTrue(range.overlapsIncompatibly(new CellRange(0, 0, 9, 9, 0)));
        // Row 6 is the first row after 5, so a range that only touches the edge shares no cell.
        assertFalse(range.overlapsIncompatibly(new CellRange(6, 1, 8, 3, 0)));
        // Columns 4..6 start just right of column 3: the same rows, but no shared cell.
        assertFalse(range.overlapsIncompatibly(new CellRange(2, 4, 5, 6, 0)));
        // Same rows and columns as range, but the last argument puts it on sheet 1, so it does not
        // overlap.
        assertFalse(range.overlapsIncompatibly(new CellRange(2, 1, 5, 3, 1)));
    }
}
