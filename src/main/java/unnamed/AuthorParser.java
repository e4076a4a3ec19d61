/*
 * Handles the spreadsheetml author element. getTagName reports the interned author name, and
 * parseElement builds a new XPOIAuthor from the parser at that element and returns it.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIAuthor;
import org.xmlpull.v1.XmlPullParser;

public final class AuthorParser extends ElementHandler
{
	private static final QualifiedName tag = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "author");
	
    @Override
    public final QualifiedName getTagName()
	{
		return tag;
	}
    
	
    @Override
    public final XPOIStubObject parseElement(final XmlPullParser parser, final XPOIStubObject current)
	{
		return new XPOIAuthor(parser);
	}
}
