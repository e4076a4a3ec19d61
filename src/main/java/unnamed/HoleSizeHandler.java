/*
 * Handles the element named by ChartPart.lineChartTag by parsing its start tag into a stub and
 * adding chart type code 36. That is the same code FirstSliceAngleHandler adds for
 * ChartPart.line3DChartTag, and no attribute is read.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class HoleSizeHandler extends ElementHandler {


    private ChartPart owner;

    HoleSizeHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.lineChartTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theHoleSize = new XPOIStubObject(aParser);
        theHoleSize.parseStart(aParser);

        owner.chart.addChartType(36);
        return theHoleSize;
    }
}
