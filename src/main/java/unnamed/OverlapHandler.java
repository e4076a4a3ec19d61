/*
 * Converts the val attribute of the element named by ChartPart.overlapTag to an Integer and stores
 * it with owner.chart.setOverlap. It then returns the parsed stub.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class OverlapHandler extends ElementHandler {


    private ChartPart owner;

    OverlapHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.overlapTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theOverlap = new XPOIStubObject(aParser);
        theOverlap.parseStart(aParser);

        final String theValAttr = theOverlap.getAttribute("val");

        // Integer.valueOf accepts signed decimals, so "-100" yields -100, while an absent or
        // non-numeric val throws NumberFormatException.
        owner.chart.setOverlap(Integer.valueOf(theValAttr));

        return theOverlap;
    }
}
