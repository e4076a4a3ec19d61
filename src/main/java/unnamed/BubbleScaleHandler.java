/*
 * Handles the element named by ChartPart.doughnutChartTag. parseElement parses its start tag into
 * a plain stub, adds chart type code 60 to the owner's chart and returns the stub without reading
 * any attribute.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class BubbleScaleHandler extends ElementHandler {


    private ChartPart owner;

    BubbleScaleHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.doughnutChartTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theSizeRep = new XPOIStubObject(aParser);
        theSizeRep.parseStart(aParser);

        // Runs once per matching element, so a repeated element calls addChartType again.
        owner.chart.addChartType(60);
        return theSizeRep;
    }
}
