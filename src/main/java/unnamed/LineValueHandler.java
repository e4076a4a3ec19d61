/*
 * Parses the element matched by ChartPart.prstDashTag into a stub and, when its parent is an
 * XPOIChartLine, passes the stub's val attribute string to that line's setPattern.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartLine;
import org.xmlpull.v1.XmlPullParser;

final class LineValueHandler extends ElementHandler {
    private ChartPart context;

    LineValueHandler(ChartPart cp) {
        this.context = cp;

    }

    @Override
    public final QualifiedName getTagName() {
        return ChartPart.prstDashTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        XPOIStubObject pattern = new XPOIStubObject(parser);
        pattern.parseStart(parser);
        // The raw attribute string is stored as is, with no parsing or check against known dash
        // names here.
        if (null != parentXPOIStubObject && parentXPOIStubObject instanceof XPOIChartLine)
            ((XPOIChartLine) parentXPOIStubObject).setPattern(pattern.getAttribute("val"));
        return pattern;
    }
}
