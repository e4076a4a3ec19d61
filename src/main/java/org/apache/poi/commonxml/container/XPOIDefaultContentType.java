/*
 * Maps a file extension to a content type. It is built either directly, naming itself Default in
 * the content-types namespace, or from a parsed element whose Extension and ContentType attributes
 * fill its fields.
 */
package org.apache.poi.commonxml.container;

import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public class XPOIDefaultContentType extends XPOIContentType 
{
	public XPOIDefaultContentType(String extension, String type){
		super(type);
		m_FullName = new QualifiedName("http://schemas.openxmlformats.org/package/2006/content-types",	"Default");
		this.m_extension = extension;
	}
	
	public XPOIDefaultContentType(XmlPullParser parser) { super(parser); }
	private String m_extension;
	
	@Override
	public final void parseBody()
	{
		m_extension = getAttribute("Extension");
		super.parseBody();
		finishParse();
	}

	public final String getExtension() { return m_extension; }
}
