/*
 * Builds an XPOIChartPlotArea for the element matched by ChartPart.plotAreaTag, runs parseStart,
 * and sets it as the plot area of the parent when that parent is an XPOIChart.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.chart.XPOIChartPlotArea;
import org.xmlpull.v1.XmlPullParser;

final class PlotAreaHandler extends ElementHandler {
    private ChartPart context;

    PlotAreaHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final QualifiedName getTagName() {
        return ChartPart.plotAreaTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        XPOIChartPlotArea xpoichartPlotArea = new XPOIChartPlotArea(parser);
        xpoichartPlotArea.parseStart(parser);

        // A plot area under any other parent is still parsed and returned, but no chart records it
        // through setPlotArea.
        if (parentXPOIStubObject != null && parentXPOIStubObject instanceof XPOIChart) {
            ((XPOIChart) parentXPOIStubObject).setPlotArea(xpoichartPlotArea);
        }
        return xpoichartPlotArea;
    }
}
