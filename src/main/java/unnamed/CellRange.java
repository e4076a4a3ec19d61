/*
 * Models a rectangular block of cells on one sheet as four public bounds plus a sheet index,
 * checked against the shared static limits maxRow and maxColumn. Constructors and setters validate
 * through isValidRange. Most queries first call normalizeSelf, which reorders the bounds of the
 * receiver, and of any argument range, in place so that no first bound is above its last. The
 * first constructor argument, like a CellCoordinate's row, is kept in firstColumn/lastColumn, and
 * the second argument, like the coordinate's column, in firstRow/lastRow. containsCell,
 * containsCoordinate, containsAnyCell, enumerateCells and toCellCoordinate all pair them this way.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CellRange  {

	/**
	 * Both start at 0, so until they are set only a range whose bounds are all 0 passes
	 * isValidRange; getCells also clips to them.
	 */
	public static int maxRow, maxColumn;

	/**
	 * firstColumn and lastColumn are bounded by maxColumn, firstRow and lastRow by maxRow; the
	 * pairs are not kept in order unless normalized.
	 */
	public int firstColumn, firstRow, lastColumn, lastRow;
	public int sheetIndex;
	/**
	 * Carried over by the copy constructor and ignored by equals and hashCode.
	 */
	public boolean firstEnabled = true;
	public boolean lastEnabled = true;

	/**
	 * A one-cell range: both corners are (row, column).
	 */
	public CellRange(int row, int column, int sheetIndex) {
        setBounds(row, column, row, column);
		this.sheetIndex = sheetIndex;
	}

	public CellRange(int row1, int column1, int row2, int column2, int sheetIndex) {
        setBounds(row1, column1, row2, column2);
		this.sheetIndex = sheetIndex;
        firstEnabled = true;
        lastEnabled = true;
	}

    /**
     * Fields are passed in the order setBounds stores them, so the copy keeps every bound, the
     * sheet and both flags.
     */
    public CellRange(CellRange range) {
        this(range.firstColumn, range.firstRow, range.lastColumn, range.lastRow, range.sheetIndex);
        this.firstEnabled = range.firstEnabled;
        this.lastEnabled = range.lastEnabled;
    }

	/**
	 * Validation comes before any assignment, so an invalid call stores none of the four bounds.
	 */
	private void setBounds(int row1, int column1, int row2, int column2) {
		if (!isValidRange(row1, column1, row2, column2)) {
			throw new IllegalArgumentException("Invalid cell range (" + row1 + ", " + column1 + ", " + row2 + ", " + column2 + ")");
		}
		this.firstColumn = row1;
		this.firstRow = column1;
		this.lastColumn = row2;
		this.lastRow = column2;
	}
	
	/**
	 * Inclusive check: arguments one and three must lie in 0..maxColumn and two and four in
	 * 0..maxRow, and their order is not checked. With maxColumn 255 and maxRow 65535, (0, 0, 255,
	 * 70000) fails only on the fourth.
	 */
	public static boolean isValidRange(int row1, int column1, int row2, int column2) {
		return row1 >= 0 && row1 <= maxColumn && column1 >= 0 && column1 <= maxRow && 
				row2 >= 0 && row2 <= maxColumn && column2 >= 0 && column2 <= maxRow;
	}	

    /**
     * Uses the first bounds as stored, so on an unnormalized range this is not the smallest
     * corner.
     */
    public final CellCoordinate toCellCoordinate() {
        return new CellCoordinate(firstColumn, firstRow, sheetIndex);
    }

	/**
	 * Swaps each out-of-order pair and returns this same object, not a copy: firstColumn 5 and
	 * lastColumn 2 become 2 and 5. The bounds stay valid because only existing values are swapped.
	 */
	public final CellRange normalizeSelf() {
		int x1 = firstColumn <= lastColumn ? firstColumn : lastColumn;
		int x2 = firstRow <= lastRow ? firstRow : lastRow;
		int y1 = firstColumn <= lastColumn ? lastColumn : firstColumn;
		int y2 = firstRow <= lastRow ? lastRow : firstRow;
		firstColumn = x1;
		firstRow = x2;
		lastColumn = y1;
		lastRow = y2;
		return this;
	}

	public final String toReferenceString() {
        String str;
        {
            // The single-cell case is tested first, so a one-cell range never takes the full-span
            // forms.
            if (isSingleCell()) {
                str = CellAddress.toCellReference(firstColumn + 1, firstRow + 1);
            } else if ((firstRow == 0) && (lastRow == maxRow)) {
                str = (firstColumn + 1) + ":" + (lastColumn + 1);
            } else if ((firstColumn == 0) && (lastColumn == maxColumn)) {
                // Prints letters for the one-based firstRow and lastRow values.
                str = CellAddress.columnLetters(firstRow + 1) + ":" + CellAddress.columnLetters(lastRow + 1);
            } else {
                // Any other shape is rendered by MergeOptions from the four bounds.
                MergeOptions options = new MergeOptions(firstColumn, lastColumn, firstRow, lastRow);
                str = options.toRangeString();
            }
        }
		return str;
	}

    /**
     * Walks up to the static limits and returns a raw List of CellCoordinate.
     */
    public final List getCells() {
        return enumerateCells(maxColumn, maxRow);
    }

	/**
	 * Normalizes this range in place, clips the last bounds to the given maximums and walks with
	 * firstColumn as the outer loop. Bounds 0..1 and 0..2 give (0,0), (0,1), (0,2), (1,0), (1,1),
	 * (1,2). Each cell also passes CellCoordinate's range check, and a first bound above its
	 * maximum makes that loop run zero times.
	 */
	public final List<CellCoordinate> enumerateCells(int maxCol, int maxRow) {
		List<CellCoordinate> cells = new ArrayList<CellCoordinate>();
		CellRange result = normalizeSelf();
		int c2 = Math.min(result.lastColumn, maxCol);
		for (int x = result.firstColumn; x <= c2; x ++) {
			int y2 = Math.min(result.lastRow, maxRow);
			for (int y = result.firstRow; y <= y2; y ++) {
				CellCoordinate cgWrapper = new CellCoordinate(x, y, sheetIndex);
				cells.add(cgWrapper);
			}
		}
		return cells;
	}
	
	 // normalizes the range reference. Swaps the bounds to appear in ascending order.
	public final void normalize() {
        int x1 = firstColumn <= lastColumn ? firstColumn : lastColumn;
        int x2 = firstRow <= lastRow ? firstRow : lastRow;
        int y1 = firstColumn <= lastColumn ? lastColumn : firstColumn;
        int y2 = firstRow <= lastRow ? lastRow : firstRow;
        firstColumn = x1;
		firstRow = x2;
		lastColumn = y1;
		lastRow = y2;
	}

	/**
	 * The new value is checked together with the other three current bounds before it is stored.
	 */
	public final void setFirstColumn(int firstColumn) {
		if (!isValidRange(firstColumn, firstRow, lastColumn, lastRow)) {
			throw new IllegalArgumentException("Invalid cell range (" + firstColumn + ", " + firstRow + ", " + lastColumn + ", " + lastRow + ")");
		}
		this.firstColumn = firstColumn;
	}

    /**
     * A negative argument leaves that bound as it is instead of failing, so -1 means keep.
     */
    public final void setColumns(int firstColumn, int lastColumn) {
        if (firstColumn >= 0) {
            setFirstColumn(firstColumn);
        }

        if (lastColumn >= 0) {
            setLastColumn(lastColumn);
        }
    }

    public final boolean isSingleCell() {
        return firstRow == lastRow && firstColumn == lastColumn;
    }

    // check whether column is part of the range
	public final boolean containsColumn(int column) {
		// Normalizing first lets ranges built with reversed bounds match, and leaves this range
		// normalized afterwards.
		CellRange normalized = normalizeSelf();
		return column >= normalized.firstColumn && column <= normalized.lastColumn;
	}

    // check whether cell is part of the range
    public final boolean containsCell(int row, int column) {
        // The row is tested against the firstColumn span and the column against the firstRow span,
        // the pairing setBounds and CellCoordinate use.
        return containsColumn(row) && containsRow(column);
    }

    public final boolean containsCoordinate(CellCoordinate coordinate) {
		CellRange result = normalizeSelf();
		int cellRow = coordinate.row;
		int cellColumn = coordinate.column;
		// A coordinate on another sheet never matches, whatever its row and column.
		return coordinate.sheetIndex == sheetIndex && result.firstColumn <= cellRow && result.lastColumn >= cellRow &&
                result.firstRow <= cellColumn && result.lastRow >= cellColumn;
	}

	/**
	 * Both ranges are normalized in place; ranges on different sheets never contain each other,
	 * and a range always contains itself.
	 */
	public final boolean containsRange(CellRange range) {
		boolean result = false;
		CellRange self = normalizeSelf();
		CellRange other = range.normalizeSelf();
		if (self.sheetIndex == other.sheetIndex) {
			result = self.firstColumn <= other.firstColumn && self.lastColumn >= other.lastColumn &&
					self.firstRow <= other.firstRow && self.lastRow >= other.lastRow;
		}
		return result;
	}

	public final boolean containsAnyCell(Set<CellCoordinate> cells) {
		// A null or empty set holds nothing to match; otherwise the loop stops at the first
		// same-sheet cell inside the bounds.
		if (cells == null || cells.size() == 0) {
			return false;
		}
		for (CellCoordinate coordinate : cells) {
			if (coordinate.sheetIndex == sheetIndex && containsColumn(coordinate.row) && containsRow(coordinate.column)) {
				return true;
			}
		}
		return false;
	}

    /**
     * Keeps both enabled flags, whereas the five-argument constructor sets them to true.
     */
    public final CellRange copyRange() {
		return new CellRange(this);
	}

    public final void setFirstRow(int firstRow) {
		if (!isValidRange(firstColumn, firstRow, lastColumn, lastRow)) {
			throw new IllegalArgumentException("Invalid cell range (" + firstColumn + ", " + firstRow + ", " + lastColumn + ", " + lastRow + ")");
		}
		this.firstRow = firstRow;
	}

    /**
     * Values above maxColumn are clamped rather than rejected: with maxColumn 255, 300 stores 255.
     * A negative value still throws.
     */
    public final void setLastColumn(int lastColumn) {
        if (lastColumn > maxColumn) {
            lastColumn = maxColumn;
        }
		if (!isValidRange(firstColumn, firstRow, lastColumn, lastRow)) {
			throw new IllegalArgumentException("Invalid cell range (" + firstColumn + ", " + firstRow + ", " + lastColumn + ", " + lastRow + ")");
		}
		this.lastColumn = lastColumn;
	}
	
	/**
	 * Uses the raw bounds without normalizing; true exactly when firstColumn equals lastColumn.
	 */
	public final boolean isSingleColumn() {
		return lastColumn - firstColumn + 1 == 1;
	}

    public final void setRowRange(int firstRow, int lastRow) {
        if (firstRow >= 0) {
            setFirstRow(firstRow);
        }

        if (lastRow >= 0) {
            setLastRow(lastRow);
        }
    }

    /**
     * A one-cell range never counts, even when it also spans 0..maxRow.
     */
    public final boolean isWholeColumn() {
        return !isSingleCell() && firstRow == 0 && lastRow == maxRow;
    }

    // check whether row is part of the range
	public final boolean containsRow(int row) {
		CellRange normalized = normalizeSelf();
		return row >= normalized.firstRow && row <= normalized.lastRow;
	}

	public final boolean intersects(CellRange range) {
		boolean result = false;
		// The sheet is compared before normalizing, so ranges on different sheets are left
		// untouched. Touching edges count: columns 0..3 and 3..5 share column 3.
		if (range.sheetIndex == sheetIndex) {
			CellRange self = normalizeSelf();
			CellRange other = range.normalizeSelf();
			result = other.firstColumn <= self.lastColumn && self.firstColumn <= other.lastColumn && other.firstRow <= self.lastRow &&
					self.firstRow <= other.lastRow;
		}
		return result;
	}

    /**
     * Values above maxRow are clamped rather than rejected; a negative value still throws.
     */
    public final void setLastRow(int lastRow) {
        if (lastRow > maxRow) {
            lastRow = maxRow;
        }
		if (!isValidRange(firstColumn, firstRow, lastColumn, lastRow)) {
			throw new IllegalArgumentException("Invalid cell range (" + firstColumn + ", " + firstRow + ", " + lastColumn + ", " + lastRow + ")");
		}
		this.lastRow = lastRow;
	}

	public final boolean isSingleRow() {
		return lastRow - firstRow + 1 == 1;
	}


    public final boolean isWholeRow() {
		return !isSingleCell() && firstColumn == 0 && lastColumn == maxColumn;
	}

    /**
     * Checks whether this range and the given one overlap on the same sheet, after clipping the
     * last bounds to 65535 and 255.
     */
    public final boolean overlapsIncompatibly(CellRange range) {
        boolean result = false;
        CellRange self = normalizeSelf();
        CellRange other = range.normalizeSelf();
        int x1 = self.firstColumn;
        int maxRow1 = self.firstRow;
        int maxColumn1 = self.lastColumn;
        // Only the last bounds are clipped; the first bounds are used as stored.
        maxColumn1 = maxColumn1 > 65535 ? 65535 : maxColumn1;
        int maxRow2 = self.lastRow;
        int maxRow3 = maxRow2 > 255 ? 255 : maxRow2;
        int x2 = other.firstColumn;
        int maxRow4 = other.firstRow;
        int maxColumn2 = other.lastColumn;
        int maxColumn3 = maxColumn2 <= 65535 ? maxColumn2 : 65535;
        int maxRow5 = other.lastRow;
        int maxRow6 = maxRow5 <= 255 ? maxRow5 : 255;
        MergeOptions selfArea = new MergeOptions(x1, maxColumn1, maxRow1, maxRow3);
        MergeOptions otherArea = new MergeOptions(x2, maxColumn3, maxRow4, maxRow6);
        if (range.sheetIndex == sheetIndex) {
            int colFirst1 = otherArea.getFirstCol();
            int rowFirst1 = otherArea.getFirstRow();
            int colLast1 = otherArea.getLastCol();
            int rowLast1 = otherArea.getLastRow();
            int overlapResult = 1;
            // With matching sheets the result is true when none of the four isDisjoint calls
            // returns true. The covers checks only choose among 2, 3 and 4, and each of those
            // counts as overlapping.
            if (!DialogFactory.isDisjoint(rowFirst1, selfArea.getFirstCol())
                    && !DialogFactory.isDisjoint(selfArea.getFirstRow(), colFirst1)
                    && !DialogFactory.isDisjoint(rowLast1, selfArea.getLastCol())
                    && !DialogFactory.isDisjoint(selfArea.getLastRow(), colLast1)) {
                overlapResult = DialogFactory.covers(selfArea, otherArea) ? 3 : DialogFactory.covers(otherArea, selfArea) ? 4
                        : 2;
            }
            result = overlapResult != 1;
        }

        return result;
    }

	@Override
	public final boolean equals(Object object) {
		// The enabled flags take no part in equality.
		if (this == object) return true;
        if (!(object instanceof CellRange)) return false;

        CellRange range = (CellRange) object;
        if (firstRow != range.firstRow) return false;
        if (firstColumn != range.firstColumn) return false;
        if (lastRow != range.lastRow) return false;
        if (lastColumn != range.lastColumn) return false;
        if (sheetIndex != range.sheetIndex) return false;

        return true;
	}

	@Override
	public final int hashCode() {
		// Mixes the same five fields as equals with multiplier 31; all bounds 0 on sheet 1 gives
		// 1.
		return (((firstColumn * 31 + firstRow) * 31 + lastColumn) * 31 + lastRow) * 31 + sheetIndex;
	}

	@Override
	public final String toString() {
		return "CellRange{sheetIndex=" + sheetIndex + " " + toReferenceString() + "}";
	}

}
