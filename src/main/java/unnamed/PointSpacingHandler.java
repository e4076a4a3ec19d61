/*
 * Handles the element named by ChartPart.pie3DChartTag by parsing its start tag into a stub and
 * adding chart type code 43, the same code PointCountHandler adds for ChartPart.pieChartTag.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class PointSpacingHandler extends ElementHandler {


    private ChartPart owner;

    PointSpacingHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.pie3DChartTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theSpacing = new XPOIStubObject(aParser);
        theSpacing.parseStart(aParser);

        owner.chart.addChartType(43);
        return theSpacing;
    }
}
