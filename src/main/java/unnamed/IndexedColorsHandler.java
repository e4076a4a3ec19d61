/*
 * At the start of an indexedColors element, empties the shared XPOIIndexedColors list and marks
 * custom colors as found, then parses the element through the base handler.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIIndexedColors;
import org.xmlpull.v1.XmlPullParser;

/**
 * Indexed Colors handler
 */
public final class IndexedColorsHandler extends ElementHandler
{
	private final static QualifiedName tagName = QualifiedName.intern
			("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "indexedColors");
	
	@Override
	public final QualifiedName getTagName()
	{
	  return tagName;
	}

	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject stub)
	{
		// Clearing first means colors added afterwards start from an empty list instead of
		// following earlier entries.
		XPOIIndexedColors.getInstance().clearColors();
		XPOIIndexedColors.getInstance().markCustomColorsFound();
		
		return super.parseElement(parser, stub);
	}
}
