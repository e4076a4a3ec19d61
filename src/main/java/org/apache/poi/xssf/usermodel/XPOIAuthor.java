/*
 * Keeps the author name read from the element's "text" attribute during parseBody, then drops the
 * parsed children because only that string is needed.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOIAuthor extends XPOIStubObject {

	private String author;

	public XPOIAuthor(XmlPullParser pullparser) {
		super(pullparser);
	}

	public final String getAuthor() {
		return author;
	}

	@Override
	public final void parseBody() {
		super.parseBody();
		String str;
		if ((str = getAttribute("text")) != null)
			author = str;
		children = null;
	}
	
}
