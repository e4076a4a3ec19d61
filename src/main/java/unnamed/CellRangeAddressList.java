package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * List of cell range addresses.
 */
public final class CellRangeAddressList {
	public final List ranges;

	public CellRangeAddressList() {
		this.ranges = new ArrayList();
	}

	public CellRangeAddressList(RecordInput in) {
		// The count is an unsigned 16-bit value, and each entry then takes 8 bytes.
		int nItems = in.readUShort();
		this.ranges = new ArrayList(nItems);
		for (int i = 0; i < nItems; i++) {
			MergeOptions cra = new MergeOptions(in);
			this.ranges.add(cra);
		}
	}

	public final int getSize() {
		return this.ranges.size();
	}

	/**
	 * Writes the addresse list to the specified byte buffer at the 
	 * specified offset.
	 * @param buffer the buffer to write to
	 * @param offset offset within the data buffer where the first byte should be written
	 * @return the number of bytes written
	 */
	public final int write(int offset, ByteBuffer buffer) {
		int nCraItems = this.ranges.size();
		// Writes the count first, then the entries one after another, each 8 bytes.
		EscherShapeUtils.putLEShortInt(buffer, offset, nCraItems);
		int totalSize = 2;
		for (int i = 0; i < nCraItems; i++) {
			totalSize += ((MergeOptions) this.ranges.get(i)).write(offset + totalSize, buffer);
		}
		// The result is always 2 plus 8 per entry; for example, 3 ranges give 26.
		return getByteSize();
	}

	public final MergeOptions get(int index) {
		return (MergeOptions) this.ranges.get(index);
	}

	/**
	 * Adds a range to the list.
	 *
	 * @param cca the range to add
	 */
	public final void add(MergeOptions cca) {
		this.ranges.add(cca);
	}

	public final int getByteSize() {
		// The 2 covers the count field; this must agree with the layout that write produces.
		return this.ranges.size() * 8 + 2;
	}

}
