/*
 * Holds a row, column and sheet index as a value with public, mutable fields. It compares and
 * hashes by those fields, so it can go in sets such as the one CellRange.containsAnyCell scans,
 * and toRange turns it into a one-cell CellRange.
 */
package unnamed;

public final class CellCoordinate {

	public int row, column, sheetIndex;
	
	public CellCoordinate(int row, int column, int sheetIndex) {
		// Bounds are inclusive and the sheet index is not checked, so row 1048576 passes while row
		// -1 throws.
		boolean invalid = ( row < 0 || column < 0 || row > 1048576 || column > 16384);
		if (invalid) {
			throw new IllegalArgumentException("Invalid cell coordinate (" + row + ", " + column + ")");
		}
		
		this.row = row;
		this.column = column;
		this.sheetIndex = sheetIndex;
	}

    /**
     * The location's sheet name is not read; the second argument becomes the sheet index.
     */
    public CellCoordinate(CellLocation aCellLocation, int aOffset) {
        this(aCellLocation.getRow(), aCellLocation.getColumn(), aOffset);
    }

    public final CellCoordinate copy() {
        return new CellCoordinate(row, column, sheetIndex);
    }

	/**
	 * CellRange checks against its own static maximums, so a coordinate accepted here can still be
	 * rejected there.
	 */
	public final CellRange toRange() {
		CellRange result = new CellRange(row, column, sheetIndex);
		return result;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) return true;
        if (!(object instanceof CellCoordinate)) return false;

        CellCoordinate coordinate = (CellCoordinate) object;
        if (column != coordinate.column) return false;
        if (row != coordinate.row) return false;
        if (sheetIndex != coordinate.sheetIndex) return false;

        return true;
	}

	@Override
	public final int hashCode() {
		// Row 2, column 3 on sheet 0 gives 2 * 16384 + 3 = 32771.
		int result = (sheetIndex * 1048576 * 16384) + (row * 16384) +column;
		return result;
	}
	
	@Override
	public final String toString() {
		// The sheet index is left out of this text.
		return "CellCoordinate{" +
				"row=" + row +
				", col=" + column +
				'}';
	}
}
