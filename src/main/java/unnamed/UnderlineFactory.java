/*
 * Creates an UnderlineText for underline text elements by local name.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.UnderlineText;
import org.xmlpull.v1.XmlPullParser;

public final class UnderlineFactory extends StubFactory {

    public UnderlineFactory(QualifiedName namespace) {
        super(namespace);
    }

    @Override
    public XPOIStubObject parseElement(XmlPullParser xpp, XPOIStubObject ph) {
        // Both "uFillTx" and "uLnTx" produce the same UnderlineText type; any other name yields
        // null.
        return xpp.getName().equals("uFillTx") ? new UnderlineText(xpp) :
                xpp.getName().equals("uLnTx") ? new UnderlineText(xpp) : null;
    }
}
