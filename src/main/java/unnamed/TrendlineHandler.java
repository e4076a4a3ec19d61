/*
 * Handles the element named by ChartPart.stockChartTag. parseElement parses the start tag into a
 * plain stub, adds chart type code 71 to the owner's chart and returns the stub without reading
 * attributes.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class TrendlineHandler extends ElementHandler {


    private ChartPart owner;

    TrendlineHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.stockChartTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theTrendline = new XPOIStubObject(aParser);
        theTrendline.parseStart(aParser);

        owner.chart.addChartType(71);
        return theTrendline;
    }
}
