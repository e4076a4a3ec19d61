/*
 * Parses the element matched by ChartPart.xValTag into a stub and, when its direct parent is an
 * XPOISeries, calls setParseFlag on that series with 0x01.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

final class SeriesFlagOneHandler extends ElementHandler {
    private ChartPart context;

    SeriesFlagOneHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final QualifiedName getTagName() {
        return ChartPart.xValTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        XPOIStubObject xval = new XPOIStubObject(parser);
        xval.parseStart(parser);
        // The value 0x01 is passed by this handler alone. The handlers for ChartPart.valTag and
        // ChartPart.yValTag both pass 0x02, and any other parent type is left untouched.
        if (null != parentXPOIStubObject && parentXPOIStubObject instanceof XPOISeries)
            ((XPOISeries) parentXPOIStubObject).setParseFlag((byte) (0x01));
        return xval;
    }
}
