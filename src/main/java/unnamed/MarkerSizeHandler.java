/*
 * Handles the element named by ChartPart.bubbleChartTag. parseElement parses the start tag into a
 * plain stub, adds chart type code 69 to the owner's chart and returns the stub without reading
 * attributes.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class MarkerSizeHandler extends ElementHandler {


    private ChartPart owner;

    MarkerSizeHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.bubbleChartTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theSize = new XPOIStubObject(aParser);
        theSize.parseStart(aParser);

        owner.chart.addChartType(69);
        return theSize;
    }
}
