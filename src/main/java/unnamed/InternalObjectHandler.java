/*
 * Builds an XInternalObject from the current element with the handler's parse context and links it
 * into an enclosing InternalObjectHolder if the parent is one; the new object is returned either
 * way.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XInternalObject;
import org.xmlpull.v1.XmlPullParser;

public final class InternalObjectHandler extends ElementHandler {
    private ParseContext2 parseContext;
    public InternalObjectHandler(ParseContext2 parseContext) {
        this.parseContext = parseContext;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent) {
        XInternalObject internalObject = new XInternalObject(xmlParser, parseContext);

        // Any other parent is left untouched.
        if (parent instanceof InternalObjectHolder) {
            ((InternalObjectHolder) parent).setInternalObject(internalObject);
        }
        return internalObject;
    }
}
