package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.chart.XPOIChartAxis;
import org.apache.poi.xssf.usermodel.chart.XPOIChartTitle;
import org.xmlpull.v1.XmlPullParser;

/**
 * Builds a title and attaches it to a chart or an axis parent.
 */
final class ChartTitleHandler extends ElementHandler {
    private ChartPart context;

    ChartTitleHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final QualifiedName getTagName() {return ChartPart.titleTag;}

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        // Unlike the other handlers, the title's parseStart(parser) is not called here.
        XPOIChartTitle title = new XPOIChartTitle(parser);
        if (null != parentXPOIStubObject && parentXPOIStubObject instanceof XPOIChart) {
            // A chart parent takes the title only when its getDisplayValue() value is non-null; otherwise the
            // title stays detached.
            if (((XPOIChart) parentXPOIStubObject).getDisplayValue() != null)
                ((XPOIChart) parentXPOIStubObject).setTitle(title);
        }
        if (null != parentXPOIStubObject && parentXPOIStubObject instanceof XPOIChartAxis) {
            ((XPOIChartAxis) parentXPOIStubObject).setTitle(title);
        }
        return title;
    }
}
