package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartLegend;
import org.apache.poi.xssf.usermodel.chart.XPOIChartPlotArea;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a layout width value and applies it to the legend or plot area two levels above.
 */
final class LayoutWidthHandler extends ElementHandler {
    private ChartPart context;

    LayoutWidthHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final QualifiedName getTagName() {
        return ChartPart.wTag;
    }

    @Override
    public final XPOIStubObject parse(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        XPOIStubObject xpoiStubObject = new XPOIStubObject(parser);
        xpoiStubObject.a(parser);
        // Both levels above must exist, otherwise the value is ignored.
        if (parentXPOIStubObject != null && parentXPOIStubObject.a_21() != null && parentXPOIStubObject.a_21().a_21() != null) {
            if (parentXPOIStubObject.a_21().a_21() instanceof XPOIChartLegend) {
                ((XPOIChartLegend) (parentXPOIStubObject.a_21().a_21())).c(Float.valueOf(xpoiStubObject.a_23("val")).floatValue());
            }
        }
        // A separate check for a plot area; only one branch can match a given grandparent.
        if (parentXPOIStubObject != null && parentXPOIStubObject.a_21() != null && parentXPOIStubObject.a_21().a_21() != null) {
            if (parentXPOIStubObject.a_21().a_21() instanceof XPOIChartPlotArea) {
                ((XPOIChartPlotArea) (parentXPOIStubObject.a_21().a_21())).c(Float.valueOf(xpoiStubObject.a_23("val")).floatValue());
            }
        }
        return xpoiStubObject;
    }
}
