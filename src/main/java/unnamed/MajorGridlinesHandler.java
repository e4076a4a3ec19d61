/*
 * Handles the element matched by ChartPart.majorGridlinesTag by creating an
 * XPOIChartMajorGridlines and letting parseStart read it.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartAxis;
import org.apache.poi.xssf.usermodel.chart.XPOIChartMajorGridlines;
import org.xmlpull.v1.XmlPullParser;

/**
 * Builds major gridlines and notifies the enclosing axis by calling its enableMajorGridLines() method.
 */
final class MajorGridlinesHandler extends ElementHandler {
    private ChartPart context;

    MajorGridlinesHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final QualifiedName getTagName() {
        return ChartPart.majorGridlinesTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        XPOIChartMajorGridlines xpoiStubObject = new XPOIChartMajorGridlines(parser);
        xpoiStubObject.parseStart(parser);

        // Only a direct XPOIChartAxis parent is flagged. The gridlines object itself is not handed
        // to the axis; it is just returned to the caller, and any other parent leaves nothing
        // changed.
        if (parentXPOIStubObject != null && parentXPOIStubObject instanceof XPOIChartAxis)
            ((XPOIChartAxis) parentXPOIStubObject).enableMajorGridLines();

        return xpoiStubObject;
    }
}
