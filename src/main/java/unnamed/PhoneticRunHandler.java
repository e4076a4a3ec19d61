/*
 * Handles the phonetic run element rPh by delegating to the base element parser with the same
 * parser and parent. That stub object is returned unchanged. No attribute of the element is read
 * here, and nothing is set on the parent.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIPhoneticRun;
import org.xmlpull.v1.XmlPullParser;

public final class PhoneticRunHandler
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "rPh");


    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }


    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject)
    {
        XPOIStubObject rPh = new XPOIPhoneticRun();
        XPOIStubObject obj = super.parseElement(parser, parentXPOIStubObject);

        return obj;
    }

}
