/*
 * Builds a TextBody from the parser for every element it receives, without checking the name; the
 * namespace goes to the superclass.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.TextBody;
import org.xmlpull.v1.XmlPullParser;

public final class TextBodyFactory extends StubFactory {

    public TextBodyFactory(QualifiedName namespace) {
        super(namespace);
    }

    @Override
    public XPOIStubObject parseElement(XmlPullParser xpp, XPOIStubObject ph) {
        return new TextBody(xpp);
    }
}
