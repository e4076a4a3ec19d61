/*
 * Holds a glyph index with a start and end code point, streamed as three ints in declaration
 * order; readExternal must mirror writeExternal's order exactly.
 */
package com.qo.android.utils.textmetrics.xml;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class BFRange extends Tag {
	public int glyphIndex;
	public int unicodeStart;
	public int unicodeEnd;

	@Override
	public void readExternal(ObjectInput in) throws IOException {
		glyphIndex = in.readInt();
		unicodeStart = in.readInt();
		unicodeEnd = in.readInt();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(glyphIndex);
		out.writeInt(unicodeStart);
		out.writeInt(unicodeEnd);
	}
}
