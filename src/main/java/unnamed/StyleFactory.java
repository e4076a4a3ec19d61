/*
 * Creates a Style for "style" and a ListStyle for "lstStyle" from the parser, and returns null for
 * any other local name.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Style;
import org.apache.poi.xslf.usermodel.ListStyle;
import org.xmlpull.v1.XmlPullParser;

public final class StyleFactory extends StubFactory {

    public StyleFactory(QualifiedName namespace) {
        super(namespace);
    }

    @Override
    public XPOIStubObject parseElement(XmlPullParser xpp, XPOIStubObject ph) {

        return xpp.getName().equals("style") ? new Style(xpp) :
                xpp.getName().equals("lstStyle") ? new ListStyle(xpp) : null;
    }
}
