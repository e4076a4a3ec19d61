package unnamed;

import java.nio.ByteBuffer;

/**
 * Represents row and column bounds for merged cells.
 * 
 */
public final class MergeOptions extends CellRangeAddressBase {

	public MergeOptions(int firstRow, int firstCol, int lastRow, int lastCol) {
		super(firstRow, firstCol, lastRow, lastCol);
	}

	/**
	 * Reads the range from the input, which must hold at least 8 bytes.
	 * @param in
	 */
	public MergeOptions(RecordInput in) {
		super(readFirstRow(in), in.readUShort(), in.readUShort(),
				in.readUShort());
	}

	private static int readFirstRow(RecordInput in) {
		// Four unsigned 16-bit values take exactly 8 bytes; with fewer bytes left, reading stops
		// before anything is consumed.
		if (in.remaining() < 8) {
			throw new RuntimeException(
					"Ran out of data reading CellRangeAddress");
		}
		return in.readUShort();
	}

	// Converts a zero-based index to letters: 0 -> A, 25 -> Z, 26 -> AA
	private static String toColumnName(int col) {
		String s = "";
		// Works with a one-based n, so 26 maps to Z rather than rolling over early.
		int n = col + 1;
		while (n > 0) {
			int n1 = n % 26;
			if (n1 == 0) {
				n1 = 26;
			}
			// Example for col 27: n is 28, n1 is 2, which gives B, then n is 1, which gives A, for
			// "AB".
			n = (n - n1) / 26;
			char cc = (char) (n1 + (int) ('A') - 1);
			s = cc + s;
		}
		return s;
	}

	/**
	 * Serializes the cell range address to a byte buffer
	 * @param buffer
	 * @param offset offset within the data buffer where the first byte should be written
	 */
	public final int write(int offset, ByteBuffer buffer) {
		// Four little-endian shorts in the order first row, first column, last row, last column;
		// the method always returns 8.
		EscherShapeUtils.putLEShortInt(buffer, offset + 0, getFirstRow());
		EscherShapeUtils.putLEShortInt(buffer, offset + 2, getFirstCol());
		EscherShapeUtils.putLEShortInt(buffer, offset + 4, getLastRow());
		EscherShapeUtils.putLEShortInt(buffer, offset + 6, getLastCol());
		return 8;
	}

	/**
	 * Creates a new copy of the record.
	 * 
	 * @return the new record instance.
	 */
	public final MergeOptions copy() {
		return new MergeOptions(getFirstRow(), getFirstCol(), getLastRow(), getLastCol());
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		StringBuffer retval = new StringBuffer();
		retval.append(" [");
		// The letters come from lastRow and the numbers from firstRow plus one, so for example
		// (0,0,0,0) prints "A1:A1".
		retval.append(toColumnName(getLastRow()) + (getFirstRow() + 1) + ":"
				+ toColumnName(getLastCol()) + (getFirstCol() + 1));
		retval.append("]");
		return retval.toString();
	}

	/**
	 * Gets the range as string
	 */
	public final String toRangeString() {
		StringBuffer retval = new StringBuffer();
		retval.append(toColumnName(getLastRow()) + (getFirstRow() + 1) + ":"
				+ toColumnName(getLastCol()) + (getFirstCol() + 1));
		return retval.toString();
	}

}
