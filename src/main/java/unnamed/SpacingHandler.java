/*
 * Turns the element matched by ChartPart.blipFillTag into a generic stub, runs parseStart on it
 * and returns it. The parent argument is not read or modified.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class SpacingHandler extends ElementHandler {
    private ChartPart context;

    SpacingHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final QualifiedName getTagName() {
        return ChartPart.blipFillTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
        XPOIStubObject spacing = new XPOIStubObject(parser);
        spacing.parseStart(parser);
        return spacing;
    }
}
