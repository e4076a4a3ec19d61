/*
 * Handles the element named by ChartPart.line3DChartTag. Its start tag is parsed into a plain
 * stub, chart type code 36 is added to the owner's chart, and the stub is returned; no attribute
 * is read.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class FirstSliceAngleHandler extends ElementHandler {


    private ChartPart owner;

    FirstSliceAngleHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.line3DChartTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theFirstSlice = new XPOIStubObject(aParser);
        theFirstSlice.parseStart(aParser);

        owner.chart.addChartType(36);
        return theFirstSlice;
    }
}
