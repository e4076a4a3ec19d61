/*
 * Turns the element matched by ChartPart.gradFillTag into a generic stub, runs parseStart on it
 * and returns it. The parent argument is ignored and nothing else is updated.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class ChartFormatHandler extends ElementHandler {
    private ChartPart context;

    ChartFormatHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final QualifiedName getTagName() {
        return ChartPart.gradFillTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        XPOIStubObject format = new XPOIStubObject(parser);
        format.parseStart(parser);
        return format;
    }
}
