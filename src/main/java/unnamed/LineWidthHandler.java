/*
 * Handles the element named by ChartPart.ofPieChartTag. parseElement parses the start tag into a
 * plain stub, adds chart type code 44 to the owner's chart and returns the stub without reading
 * attributes.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class LineWidthHandler extends ElementHandler {


    private ChartPart owner;

    LineWidthHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.ofPieChartTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser,
            final XPOIStubObject aParent) {

        final XPOIStubObject theWidth = new XPOIStubObject(aParser);
        theWidth.parseStart(aParser);

        owner.chart.addChartType(44);
        return theWidth;
    }
}
