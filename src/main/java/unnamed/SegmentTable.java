/*
 * Parallel flag, offset and length arrays of four slots each, plus counters that start at zero.
 */
package unnamed;

final class SegmentTable {
	boolean[] flags;
	int[] offsets, lengths;
	int index, size, length;
	
	int count, position;
	
	private SegmentTable() {
		super();
		
		this.flags = new boolean[4];
		this.offsets = new int[4];
		this.lengths = new int[4];
		
	}
	
	SegmentTable(byte unused) {
		this();
	}
}
