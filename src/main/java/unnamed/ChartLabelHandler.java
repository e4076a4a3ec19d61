/*
 * Creates a generic stub for the element matched by ChartPart.pattFillTag, lets parseStart read
 * it, and returns it. No parent, axis, series or chart is modified.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class ChartLabelHandler extends ElementHandler {
    private ChartPart context;

    ChartLabelHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final QualifiedName getTagName() {
        return ChartPart.pattFillTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        XPOIStubObject pattFill = new XPOIStubObject(parser);
        pattFill.parseStart(parser);
        return pattFill;
    }
}
