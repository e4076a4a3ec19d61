/*
 * An element handler that wraps each unread element in an XPOIExtRoundtripObject and registers
 * only the outermost of them with the registry.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIExtRoundtripObject;
import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Keeps elements that the model does not read as their XML text, so that they are written back
 * unchanged. The outermost kept element is filed in the registry under its name and the object
 * it stands under; the elements inside it become part of its text.
 */
public final class RoundtripHandler extends ElementHandler {

    private final RoundtripRegistry registry;

    public RoundtripHandler(RoundtripRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
        XPOIExtRoundtripObject object = new XPOIExtRoundtripObject(parser);
        // If the parent is itself a roundtrip object, this element is nested inside one already
        // registered, so it is not filed again.
        if (!(parent instanceof XPOIExtRoundtripObject)) {
            registry.addMapping(object.getQualifiedName(), object, parent);
        }
        return object;
    }
}
