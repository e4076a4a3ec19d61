/*
 * Registered for a single element tag, it sets the context's change-tracking flag from the
 * element's val attribute and builds no object.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the document settings part's w:trackRevisions: a document saved with change tracking on
 * keeps tracking its changes.
 */
public final class SettingsHandler extends ElementHandler {

    private final DocumentContext context;

    public SettingsHandler(DocumentContext context) {
        this.context = context;
    }

    @Override
    public final QualifiedName getTagName() {
        return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "trackRevisions");
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
        String val = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // A missing val turns tracking on, and so does any value other than 0, false and off. For
        // example val "1" or "on" means on, and "off" means off.
        context.setTrackingChanges(val == null || !("0".equals(val) || "false".equals(val) || "off".equals(val)));
        return null;
    }
}
