/*
 * Pairs a second glyph code with a short kerning adjustment, streamed as an int and then a short.
 */
package com.qo.android.utils.textmetrics.xml;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class KerningPair extends Tag {
	public int kpx2;
	public short kern;

	@Override
	public void readExternal(ObjectInput in) throws IOException {
		kpx2 = in.readInt();
		kern = in.readShort();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(kpx2);
		out.writeShort(kern);
	}
}
