/*
 * Builds an XPOIChartAxis for the element matched by ChartPart.valAxTag and runs its parseStart.
 * When the axis sits directly in a plot area, it becomes the first vertical axis of the chart that
 * owns the plot area.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.chart.XPOIChartAxis;
import org.apache.poi.xssf.usermodel.chart.XPOIChartPlotArea;
import org.xmlpull.v1.XmlPullParser;

final class ValueAxisHandler extends ElementHandler {
    private ChartPart context;

    ValueAxisHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final QualifiedName getTagName() {
        return ChartPart.valAxTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        XPOIChartAxis xpoiStubObject = new XPOIChartAxis(parser);
        xpoiStubObject.parseStart(parser);
        // The plot area's parent is cast to XPOIChart without a check, so it must be a chart here.
        // An axis under any other parent is returned without being registered.
        if (parentXPOIStubObject != null && parentXPOIStubObject instanceof XPOIChartPlotArea) {
            ((XPOIChart) (parentXPOIStubObject.getParent())).setFirstVerticalAxis(xpoiStubObject);
        }
        return xpoiStubObject;
    }
}
