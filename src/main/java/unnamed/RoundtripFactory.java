/*
 * Wraps any element it receives, whatever its name, in a roundtrip object built from the parser;
 * the placeholder argument is ignored.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFRoundtripObject;
import org.xmlpull.v1.XmlPullParser;

public final class RoundtripFactory extends ElementHandler {

    @Override
    public XPOIStubObject parseElement(XmlPullParser xpp, XPOIStubObject ph) {
        return new XSLFRoundtripObject(xpp);
    }
}
