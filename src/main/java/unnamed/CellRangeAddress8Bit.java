package unnamed;

import java.nio.ByteBuffer;

/**
 * Represents a cell range address with 8 bit row and column values.
 * 
 */
public final class CellRangeAddress8Bit extends CellRangeAddressBase {

	public CellRangeAddress8Bit(int firstRow, int firstCol, int lastRow, int lastCol) {
		super(firstRow, firstCol, lastRow, lastCol);
	}

	/**
	 * Reads the range from the input, which must hold at least 6 bytes.
	 * @param in
	 */
	public CellRangeAddress8Bit(RecordInput in) {
		// The last row and last column are single unsigned bytes, which keeps them within the 0 to
		// 255 limit checked by the base constructor.
		super(readFirstRow(in), in.readUShort(), in.readUByte(), in.readUByte());
	}

	private static int readFirstRow(RecordInput in) {
		// Two shorts and two bytes need 6 bytes in total.
		if (in.remaining() < 6) {
			throw new RuntimeException(
					"Ran out of data reading CellRangeAddress");
		}
		return in.readUShort();
	}

	/**
	 * Serializes the cell range address to a byte buffer
	 * @param buffer
	 * @param offset offset within the data buffer where the first byte should be written
	 */
	public final int write(int offset, ByteBuffer buffer) {
		EscherShapeUtils.putLEShortInt(buffer, offset + 0, this.getFirstRow());
		EscherShapeUtils.putLEShortInt(buffer, offset + 2, this.getFirstCol());
		// The last two values are each written as a single byte; the method always returns 6.
		EscherShapeUtils.putByte(buffer, offset + 4, this.getLastRow());
		EscherShapeUtils.putByte(buffer, offset + 5, this.getLastCol());

		return 6;
	}

}
