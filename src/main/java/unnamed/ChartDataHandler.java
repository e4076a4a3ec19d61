/*
 * Parses the element matched by ChartPart.grpFillTag into a plain XPOIStubObject through
 * parseStart and returns it, without attaching it to the parent or changing any chart object.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class ChartDataHandler extends ElementHandler {
    private ChartPart context;

    ChartDataHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final QualifiedName getTagName() {
        return ChartPart.grpFillTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        XPOIStubObject grpFill = new XPOIStubObject(parser);
        grpFill.parseStart(parser);
        return grpFill;
    }
}
