/*
 * Builds a scheme color entry for every element, whatever its name, and hands the element's local
 * name to the entry along with the parser.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.SchemeColorEntry;
import org.xmlpull.v1.XmlPullParser;

public final class SchemeColorFactory extends StubFactory {

    public SchemeColorFactory(QualifiedName namespace) {
        super(namespace);
    }

    @Override
    public XPOIStubObject parseElement(XmlPullParser xpp, XPOIStubObject ph) {
        String name = xpp.getName();
        return new SchemeColorEntry(xpp, name);
    }
}
