/*
 * Handles the element named by ChartPart.scatterChartTag. parseElement parses the start tag into a
 * plain stub, adds chart type code 55 to the owner's chart and returns the stub without reading
 * attributes.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class MinorTickHandler extends ElementHandler {


    private ChartPart owner;

    MinorTickHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.scatterChartTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theMinorTick = new XPOIStubObject(aParser);
        theMinorTick.parseStart(aParser);

        owner.chart.addChartType(55);
        return theMinorTick;
    }
}
