/*
 * Holds the content type string shared by default and override entries, taken either from a
 * constructor argument or, after parsing, from the element's ContentType attribute.
 */
package org.apache.poi.commonxml.container;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public abstract class XPOIContentType extends XPOIStubObject 
{
	private String m_contentType;
    protected XPOIContentType(String ctype) { this.m_contentType = ctype; }
	public XPOIContentType(XmlPullParser parser) { super(parser); }
	public final String getContentType() { return m_contentType; }
	
	@Override
	public void parseBody() {
		super.parseBody();
        m_contentType = getAttribute("ContentType");
        finishParse();
	}
}
