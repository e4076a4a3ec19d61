/*
 * Adds a last-resort handler to the inherited lookup: a RoundtripFactory when constructed with
 * roundtrip true, otherwise none.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class FallbackRegistry extends XmlObjectReader {

    final private ElementHandler fallbackFactory;

    public FallbackRegistry(boolean roundtrip) {
        if (roundtrip) {
            this.fallbackFactory = new RoundtripFactory();
        }
        else {
            this.fallbackFactory = null;
        }
    }

    @Override
    final protected ElementHandler findHandler(XmlPullParser parser, XPOIStubObject parent) {
        ElementHandler handler = super.findHandler(parser, parent);
        // A handler from the base lookup always wins. With roundtrip false this returns the base
        // result unchanged, null included.
        return (null != handler) ? handler : this.fallbackFactory;
    }
}
