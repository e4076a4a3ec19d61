package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Handles ChartPart.gapWidthTag and copies its "val" into the chart's gap width.
 */
final class GapWidthHandler extends ElementHandler {


    private ChartPart owner;

    GapWidthHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.gapWidthTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theGapWidth = new XPOIStubObject(aParser);
        theGapWidth.parseStart(aParser);

        final String theValAttr = theGapWidth.getAttribute("val");

        // Integer.valueOf throws NumberFormatException when the value is not a decimal integer;
        // an absent value takes the schema default of 150.
        owner.chart.setGapWidth(theValAttr == null ? Integer.valueOf(150) : Integer.valueOf(theValAttr));

        return theGapWidth;
    }
}
