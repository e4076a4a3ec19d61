/*
 * Handles the element named by ChartPart.radarChartTag. parseElement parses the start tag into a
 * plain stub, adds chart type code 62 to the owner's chart and returns the stub without reading
 * attributes.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class GridlineHandler extends ElementHandler {


    private ChartPart owner;

    GridlineHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.radarChartTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theGridlines = new XPOIStubObject(aParser);
        theGridlines.parseStart(aParser);

        owner.chart.addChartType(62);
        return theGridlines;
    }
}
