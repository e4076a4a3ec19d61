package unnamed;

abstract class CellRangeAddressBase {

	protected int firstRow;

	protected int firstCol;

	protected int lastRow;

	protected int lastCol;

	/**
	 * Creates new cell range address.
	 * 
	 * @param firstRow
	 *            the first row in the range
	 * @param lastRow
	 *            the last row in the range
	 * @param firstCol
	 *            the first column in the range.
	 * @param lastCol
	 *            the last column in the range.
	 */
	protected CellRangeAddressBase(int firstRow, int firstCol, int lastRow,
			int lastCol) {
		// The first row and first column must lie within 0 to 65535, and the last row and last
		// column within 0 to 255. Reversed ranges are not rejected.
		boolean badRows = firstCol < 0 || firstCol > 65535 || firstRow < 0
				|| firstRow > 65535;
		boolean badCols = lastCol < 0 || lastCol > 255 || lastRow < 0
				|| lastRow > 255;

		if (badRows || badCols) {
			throw new IllegalArgumentException("invalid cell range ("
					+ firstRow + ", " + firstCol + ", " + lastRow + ", " + lastCol + ")");

		}

		this.firstRow = firstRow;
		this.firstCol = firstCol;
		this.lastRow = lastRow;
		this.lastCol = lastCol;
	}

	/**
	 * Get the last row
	 * 
	 * @return last row
	 */
	public final int getLastRow() {
		return this.lastRow;
	}

	/**
	 * The setters skip the range check that the constructor applies.
	 */
	public final void setLastRow(int lastRow) {
		this.lastRow = lastRow;
	}

	/**
	 * Get the first row
	 * 
	 * @return first row
	 */
	public final int getFirstRow() {
		return this.firstRow;
	}

	public final void setFirstRow(int firstRow) {
		this.firstRow = firstRow;
	}

	/**
	 * Get the last column
	 * 
	 * @return last column
	 */
	public final int getLastCol() {
		return this.lastCol;
	}

	public final void setLastCol(int lastCol) {
		this.lastCol = lastCol;
	}

	public final int getFirstCol() {
		return this.firstCol;
	}

	public final void setFirstCol(int firstCol) {
		this.firstCol = firstCol;
	}

	/**
	 * @return <code>true</code> if some other CellRangeAddress is equal to this one
	 */
	@Override
	public boolean equals(Object obj) {
		// Any subclass with the same four values counts as equal. hashCode is not overridden to
		// match.
		if (!(obj instanceof CellRangeAddressBase)) {
			return false;
		}
		CellRangeAddressBase other = (CellRangeAddressBase) obj;
		return this.firstRow == other.firstRow && this.lastRow == other.lastRow
				&& this.firstCol == other.firstCol && this.lastCol == other.lastCol;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName()).append(" [");
		sb.append(this.firstRow);
		sb.append(", ");
		sb.append(this.firstCol);
		sb.append(", ");
		sb.append(this.lastRow);
		sb.append(", ");
		sb.append(this.lastCol);
		sb.append(']');
		return sb.toString();
	}
}
