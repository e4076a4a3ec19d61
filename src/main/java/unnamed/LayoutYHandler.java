/*
 * Parses the element matched by ChartPart.yTag and, when the ancestor three levels up is a legend
 * or plot area, sets its y position from the val attribute read as a float. The parsed stub is
 * always returned.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartLegend;
import org.apache.poi.xssf.usermodel.chart.XPOIChartPlotArea;
import org.xmlpull.v1.XmlPullParser;

final class LayoutYHandler extends ElementHandler {
    private ChartPart context;

    LayoutYHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final QualifiedName getTagName() {
        return ChartPart.yTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        XPOIStubObject xpoiStubObject = new XPOIStubObject(parser);
        xpoiStubObject.parseStart(parser);
        // The parent, grandparent and great-grandparent are each null-checked in turn, so no
        // getParent call is made on null.
        if (parentXPOIStubObject != null && parentXPOIStubObject.getParent() != null && parentXPOIStubObject.getParent().getParent() != null) {
            // For example, val="0.75" calls setY(0.75f) on the legend. Unparseable text makes
            // Float.valueOf throw NumberFormatException.
            if (parentXPOIStubObject.getParent().getParent() instanceof XPOIChartLegend) {
                ((XPOIChartLegend) (parentXPOIStubObject.getParent().getParent())).setY(Float.valueOf(xpoiStubObject.getAttribute("val")).floatValue());
            }
        }
        // The plot-area case repeats the ancestor walk and parses val a second time.
        if (parentXPOIStubObject != null && parentXPOIStubObject.getParent() != null && parentXPOIStubObject.getParent().getParent() != null) {
            if (parentXPOIStubObject.getParent().getParent() instanceof XPOIChartPlotArea) {
                ((XPOIChartPlotArea) (parentXPOIStubObject.getParent().getParent())).setY(Float.valueOf(xpoiStubObject.getAttribute("val")).floatValue());
            }
        }
        return xpoiStubObject;
    }
}
