package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOIBlip extends XPOIStubObject {

	private byte[] data;

	public XPOIBlip(XmlPullParser pullparser) {
		super(pullparser);
	}

	/**
	 * Keeps the given array itself, so later changes by the caller show through getData().
	 */
	public final void setData(byte[] paramArrayOfByte) {
		data = paramArrayOfByte;
	}

	public final byte[] getData() {
		return data;
	}
}
