/*
 * Holds per-CID width data and glyph-to-code-point ranges, streamed as the type string, default
 * width and start index, then two length-prefixed arrays: shorts first, then BFRange records.
 */
package com.qo.android.utils.textmetrics.xml;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class MultibyteExtras extends Tag {
	public String cidType;
	public short defaultWidth;
	public int cidWidthsStartIndex;

	public short[] cidWidths;
	public BFRange[] bFRanges;

	@Override
	public void readExternal(ObjectInput in) throws IOException {
		cidType = in.readUTF();
		defaultWidth = in.readShort();
		cidWidthsStartIndex = in.readInt();
		int cidWidthsCount = in.readInt();
		// Each array is read as a count followed by that many entries; a zero count yields an
		// empty array, not null.
		cidWidths = new short[cidWidthsCount];
		for (int i = 0; i < cidWidthsCount; i++) {
			cidWidths[i] = in.readShort();
		}

		int bFRangesCount = in.readInt();
		bFRanges = new BFRange[bFRangesCount];
		for (int i = 0; i < bFRangesCount; i++) {
			BFRange range = new BFRange();
			range.readExternal(in);
			bFRanges[i] = range;
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// A null cidType becomes an empty string; both arrays must be non-null here, since their
		// lengths are written directly.
		out.writeUTF(cidType != null ? cidType : "");
		out.writeShort(defaultWidth);
		out.writeInt(cidWidthsStartIndex);
		out.writeInt(cidWidths.length);
		for (short  cidWidth : cidWidths) {
			out.writeShort(cidWidth);
		}
		out.writeInt(bFRanges.length);
		for (BFRange  bFRange : bFRanges) {
			bFRange.writeExternal(out);
		}
	}
}
