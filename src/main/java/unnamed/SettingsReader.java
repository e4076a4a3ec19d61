/*
 * Reads a settings part with one handler that receives the document context. The findHandler
 * override only calls the inherited lookup, so dispatch is unchanged.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public final class SettingsReader extends XmlObjectReader {
    public SettingsReader(DocumentContext context) {
        this.registerHandler(new SettingsHandler(context));
    }

    @Override
    protected final ElementHandler findHandler(XmlPullParser parser, XPOIStubObject object) {
        return super.findHandler(parser, object);
    }
}
