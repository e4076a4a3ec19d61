/*
 * Creates an XPOIInlineString for an is element and starts parsing it from the parser. When
 * ListenerRegistry2 has a current cell, the string is attached to that cell.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIInlineString;
import org.xmlpull.v1.XmlPullParser;

/**
 * InlineString element handler
 * Contains a single string value.
 */
public final class InlineStringHandler extends ElementHandler
{
	private final static QualifiedName tagName = QualifiedName.intern
			("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "is");

	@Override
	public final QualifiedName getTagName() 
	{
		return tagName;
	}
	
	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser,
			XPOIStubObject parent)
	{    
		XPOIInlineString stub = new XPOIInlineString();
		stub.parseStart(parser);
      
		// With no current cell, the string is still returned but is attached to no cell.
		if (ListenerRegistry2.getCurrent() != null) ListenerRegistry2.getCurrent().setInlineString(stub);
   
		return stub;
	}
}
