/*
 * Parses the element matched by ChartPart.valTag into a stub and, when its parent is an
 * XPOISeries, passes 0x02 to that series' setParseFlag. The stub is returned either way.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

final class SeriesTypeTwoHandler extends ElementHandler {
    private ChartPart context;

    SeriesTypeTwoHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final QualifiedName getTagName() {
        return ChartPart.valTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        XPOIStubObject val = new XPOIStubObject(parser);
        val.parseStart(parser);
        // This value is shared with the yVal handler; only the xVal handler passes 0x01.
        if (null != parentXPOIStubObject && parentXPOIStubObject instanceof XPOISeries)
            ((XPOISeries) parentXPOIStubObject).setParseFlag((byte) (0x02));
        return val;
    }
}
