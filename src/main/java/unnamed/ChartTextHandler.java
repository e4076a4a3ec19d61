/*
 * Handles the element matched by ChartPart.effectLstTag by building a generic stub, calling
 * parseStart and returning it. The parent is not consulted or changed.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class ChartTextHandler extends ElementHandler {
    private ChartPart context;

    ChartTextHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final QualifiedName getTagName() {
        return ChartPart.effectLstTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        XPOIStubObject text = new XPOIStubObject(parser);
        text.parseStart(parser);
        return text;
    }
}
