/*
 * Converts the val attribute of the element named by ChartPart.firstSliceAngTag to a Short and
 * stores it with owner.chart.setAngle. It then returns the parsed stub.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class LegendPositionHandler extends ElementHandler {


    private ChartPart owner;

    LegendPositionHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.firstSliceAngTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theAngle = new XPOIStubObject(aParser);
        theAngle.parseStart(aParser);

        final String theValAttr = theAngle.getAttribute("val");

        // Short.valueOf accepts only decimal values from -32768 to 32767; for example "90" yields
        // 90, while "40000" or an absent val throws NumberFormatException.
        owner.chart.setAngle(Short.valueOf(theValAttr));
        
        return theAngle;
    }
}
