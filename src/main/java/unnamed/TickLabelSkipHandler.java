/*
 * Converts the val attribute of the element named by ChartPart.secondPieSizeTag to an Integer and
 * stores it through owner.chart.setSecondChartSize. It then returns the parsed stub.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class TickLabelSkipHandler extends ElementHandler {


    private ChartPart owner;

    TickLabelSkipHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.secondPieSizeTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theSecondSize = new XPOIStubObject(aParser);
        theSecondSize.parseStart(aParser);

        final String theValAttr = theSecondSize.getAttribute("val");

        // For example, "75" stores 75, while an absent or non-integer val makes Integer.valueOf
        // throw NumberFormatException.
        owner.chart.setSecondChartSize(Integer.valueOf(theValAttr));

        return theSecondSize;
    }
}
