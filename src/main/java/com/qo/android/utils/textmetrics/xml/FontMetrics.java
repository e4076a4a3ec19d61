/*
 * Collects a font's names, vertical metrics, flags and bounding box, and streams them as one
 * record: strings first, then numbers, then the nested BBox and MultibyteExtras through their own
 * methods. Reading and writing share one fixed field order, so a change to either method must be
 * made to both.
 */
package com.qo.android.utils.textmetrics.xml;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FontMetrics extends Tag {
	/**
	 * Creating the nested objects here lets writeExternal run on a fresh instance without null
	 * checks on bbox or multibyteExtras.
	 */
	public FontMetrics() {
		bbox = new BBox();
		multibyteExtras = new MultibyteExtras();
	};

	public String fontName;
	public String fullName;
	public String familyName;
	public String embed;

	public int capHeight;
	public int xHeight;
	public short ascender;
	public short descender;
	public short linegap;
	public int flags;
	public short stemv;
	public short italicangle;

	public String subtype;

	public BBox bbox;
	public Kerning[] kernings;

	public MultibyteExtras multibyteExtras;

	@Override
	public void readExternal(ObjectInput in) throws IOException {
		fontName = in.readUTF();
		fullName = in.readUTF();
		familyName = in.readUTF();
		embed = in.readUTF();
		capHeight = in.readInt();
		xHeight = in.readInt();
		ascender = in.readShort();
		descender = in.readShort();
		linegap = in.readShort();
		flags = in.readInt();
		stemv = in.readShort();
		italicangle = in.readShort();
		subtype = in.readUTF();

		// Fresh nested objects are read in place, replacing any that the constructor made.
		bbox = new BBox();
		bbox.readExternal(in);
		multibyteExtras = new MultibyteExtras();
		multibyteExtras.readExternal(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// A null string is written as an empty one, so after a round trip it reads back as ""
		// rather than null; writeUTF throws if a string's encoded form exceeds 65535 bytes.
		out.writeUTF(fontName != null ? fontName : "");
		out.writeUTF(fullName != null ? fullName : "");
		out.writeUTF(familyName != null ? familyName : "");
		out.writeUTF(embed != null ? embed : "");
		out.writeInt(capHeight);
		out.writeInt(xHeight);
		out.writeShort(ascender);
		out.writeShort(descender);
		out.writeShort(linegap);
		out.writeInt(flags);
		out.writeShort(stemv);
		out.writeShort(italicangle);
		out.writeUTF(subtype != null ? subtype : "");

		bbox.writeExternal(out);
		multibyteExtras.writeExternal(out);
	}
}
