/*
 * Records the val of a WML numFmt element as the number format of the enclosing list level, taking
 * it from the stub that the superclass parse returns.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XListLevel;
import org.xmlpull.v1.XmlPullParser;

public final class NumFmtHandler2 extends ElementHandler
{
    @Override
    public final QualifiedName getTagName()
    {
        return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numFmt");
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser pParser, XPOIStubObject pElement)
    {
    	// A parent other than XListLevel fails this cast before parsing starts. The attribute
    	// string is passed on without any check.
    	final XListLevel listLevel = (XListLevel) pElement;
    	final XPOIStubObject stubObj = super.parseElement(pParser, pElement);
    	final String styleId = stubObj.getAttribute("val");
    	listLevel.setNumFormat(styleId);
        return null;
    }
}
