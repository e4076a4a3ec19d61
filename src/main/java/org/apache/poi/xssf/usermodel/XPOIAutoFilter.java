package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Stores the two corner values of an auto-filter range. Both stay null until set, because parseBody
 * reads no attributes.
 */
public class XPOIAutoFilter extends XPOIStubObject {

	private String leftTopValue;
	private String rightBottomValue;
	
	private XPOIAutoFilter() {
	}

	public XPOIAutoFilter(XmlPullParser pullparser) {
		super(pullparser);
	}

	public final String getLeftTopValue() {
		return leftTopValue;
	}

	@Override
	public final void parseBody() {
		super.parseBody();
	}
	
	public final void setLeftTopValue(String leftTopValue) {
		this.leftTopValue = leftTopValue;
	}
	
	public final String getRightBottomValue() {
		return rightBottomValue;
	}
	
	public final void setRightBottomValue(String rightBottomValue) {
		this.rightBottomValue = rightBottomValue;
	}
}
