/*
 * Converts the val attribute of the element named by ChartPart.holeSizeTag to an Integer and
 * stores it through owner.chart.setCenterHoleSize. It then returns the parsed stub.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class PlotIndexHandler extends ElementHandler {

    private ChartPart owner;

    PlotIndexHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.holeSizeTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theCenterHoleSize = new XPOIStubObject(aParser);
        theCenterHoleSize.parseStart(aParser);

        final String theValAttr = theCenterHoleSize.getAttribute("val");

        // For example, "50" stores 50, while an absent or non-integer val makes Integer.valueOf
        // throw NumberFormatException.
        owner.chart.setCenterHoleSize(Integer.valueOf(theValAttr));
        
        return theCenterHoleSize;
    }
}
