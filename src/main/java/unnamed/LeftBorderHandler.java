/*
 * Creates an XPOILeftBorder from the parser for each left element, passing it the XPOICellBorders
 * set earlier through setBorders.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOICellBorders;
import org.apache.poi.xssf.usermodel.XPOILeftBorder;
import org.xmlpull.v1.XmlPullParser;

/**
 * LeftBorder element handler
 * Defines a left border for use in a cell.
 */
public final class LeftBorderHandler extends ElementHandler
{
	private final static QualifiedName tagName = QualifiedName.intern
			("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "left");

	/**
	 * Shared by all instances through the static field, so setBorders must be called before left
	 * elements are parsed. Until then, null is passed.
	 */
	private static XPOICellBorders borders = null;
	
	public static void setBorders(XPOICellBorders aBorders)
	{
	  borders = aBorders;
	}
	
	@Override
	public final QualifiedName getTagName() 
	{
		return tagName;
	}
	
	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser,
			XPOIStubObject parent) 
	{
	  return new XPOILeftBorder(parser, borders);
	}
}
