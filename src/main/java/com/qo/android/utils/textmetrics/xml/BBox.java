/*
 * Holds four short coordinates of a bounding box. It streams them in the fixed order left, bottom,
 * right, top and reads them back in that same order.
 */
package com.qo.android.utils.textmetrics.xml;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class BBox extends Tag {
	public short left;
	public short bottom;
	public short right;
	public short top;

	@Override
	public void readExternal(ObjectInput in) throws IOException {
		left = in.readShort();
		bottom = in.readShort();
		right = in.readShort();
		top = in.readShort();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeShort(left);
		out.writeShort(bottom);
		out.writeShort(right);
		out.writeShort(top);
	}
}
