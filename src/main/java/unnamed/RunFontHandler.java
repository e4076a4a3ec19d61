/*
 * Reads the rFont element through the base parser and passes its val attribute to the enclosing
 * object as a string value. It returns null, so no stub is kept for the element.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public final class RunFontHandler
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "rFont");


    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }


    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject)
    {
        XPOIStubObject xpoiObj = super.parseElement(parser, parentXPOIStubObject);

        if (parentXPOIStubObject != null)
        {
            // val may be null and is passed on as it is. A non-null parent that is not a
            // StyleSetter throws ClassCastException.
            String val = xpoiObj.getAttribute("val");
            ((StyleSetter) parentXPOIStubObject).setStringValue(val);
        }

        return null;
    }
}
