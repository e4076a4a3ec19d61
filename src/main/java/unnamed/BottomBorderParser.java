/*
 * Handles the bottom element by building an XPOIBottomBorder from the parser and from the
 * XPOICellBorders last stored through the static setBorders, which all instances share.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIBottomBorder;
import org.apache.poi.xssf.usermodel.XPOICellBorders;
import org.xmlpull.v1.XmlPullParser;

public final class BottomBorderParser extends ElementHandler
{
	private static final QualifiedName tag = QualifiedName.intern(
         "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "bottom");
	private static XPOICellBorders borders;
	
	public static void setBorders(XPOICellBorders bord)
	{
		BottomBorderParser.borders = bord;
	}

	@Override
	public final QualifiedName getTagName()
	{
		return tag;
	}

	
	@Override
	public final XPOIStubObject parseElement(final XmlPullParser parser, final XPOIStubObject current)
	{
		// If setBorders has not yet been called, null is passed as the borders.
		return new XPOIBottomBorder(parser, borders);
	}
}
