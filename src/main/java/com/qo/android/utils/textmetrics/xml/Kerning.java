/*
 * Stores a first glyph code with its kerning pairs, streamed as the code, a pair count, then each
 * pair in order.
 */
package com.qo.android.utils.textmetrics.xml;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class Kerning extends Tag {
	public int kpx1;

	public KerningPair[] pairs;

	@Override
	public void readExternal(ObjectInput in) throws IOException {
		kpx1 = in.readInt();
		// The count read here sizes the array; a count of zero gives an empty array rather than
		// null.
		int pairsCount = in.readInt();
		pairs = new KerningPair[pairsCount];
		for (int i = 0; i < pairsCount; i++) {
			KerningPair pair = new KerningPair();
			pair.readExternal(in);
			pairs[i] = pair;
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(kpx1);
		// pairs must be non-null here, since its length is written directly; an empty array writes
		// a count of zero.
		out.writeInt(pairs.length);
		for (KerningPair pair : pairs) {
			pair.writeExternal(out);
		}
	}
}
