/*
 * Holds one table's arrays: four 17-slot arrays, a 256-entry values array, and two lookup arrays
 * that start out null.
 */
package unnamed;

final class HuffmanTable {
	byte bitLengths[];
	byte values[];
	short[] maxCodes;
	short[] minCodes;
	short valPtrs[];
	
	int[] lookup, lookupExtra;
	
	private HuffmanTable() {
		super();
		
		this.bitLengths = new byte[17];
		this.maxCodes = new short[17];
		this.minCodes = new short[17];
		this.valPtrs = new short[17];
		
		this.values = new byte[256];
		
		this.lookup = null;
		this.lookupExtra = null;
	}
	
	HuffmanTable(byte unused) {
		this();
	}
}
