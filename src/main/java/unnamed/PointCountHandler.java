/*
 * Handles the element named by ChartPart.pieChartTag. parseElement parses the start tag into a
 * plain stub, adds chart type code 43 to the owner's chart and returns the stub without reading
 * attributes.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class PointCountHandler extends ElementHandler {


    private ChartPart owner;

    PointCountHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.pieChartTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theCount = new XPOIStubObject(aParser);
        theCount.parseStart(aParser);

        owner.chart.addChartType(43);
        return theCount;
    }
}
