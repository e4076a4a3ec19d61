/*
 * Handles the element matched by ChartPart.yValTag by parsing it into a stub and, if the parent is
 * an XPOISeries, calling that series' setParseFlag with 0x02.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

final class SeriesTypeThreeHandler extends ElementHandler {
    private ChartPart context;

    SeriesTypeThreeHandler(ChartPart cp) {
        this.context = cp;
    }
    @Override
    public final QualifiedName getTagName() {
        return ChartPart.yValTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        XPOIStubObject xpoiStubObject = new XPOIStubObject(parser);
        xpoiStubObject.parseStart(parser);
        // The handler for ChartPart.valTag passes the same 0x02, so setParseFlag receives an
        // identical value for val and yVal children, while xVal gives 0x01.
        if (null != parentXPOIStubObject && parentXPOIStubObject instanceof XPOISeries)
            ((XPOISeries) parentXPOIStubObject).setParseFlag((byte) (0x02));
        return xpoiStubObject;
    }
}
