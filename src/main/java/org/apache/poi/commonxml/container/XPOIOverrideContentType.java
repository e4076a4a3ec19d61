/*
 * Assigns a content type to one named part. It is built either directly, naming itself Override in
 * the content-types namespace, or from a parsed element.
 */
package org.apache.poi.commonxml.container;

import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public class XPOIOverrideContentType extends XPOIContentType 
{
	private String m_partName;
    
    public XPOIOverrideContentType(String partName, String contentType)
    {
    	super(contentType);
    	m_FullName = new QualifiedName("http://schemas.openxmlformats.org/package/2006/content-types",	"Override");
    	this.m_partName = partName;
    }
    
	public XPOIOverrideContentType(XmlPullParser parser) {
		super(parser);
	}
	
	@Override
	public final void parseBody()
	{
		// Read before the superclass parse, which then reads ContentType and finishes parsing.
		m_partName = getAttribute("PartName");
		super.parseBody();
		finishParse();
	}

	public final String getPartName() { return m_partName; }
}
