/*
 * Turns the element named by ChartPart.varyColorsTag into a boolean on the owning chart.
 * parseElement parses the start tag into a plain stub, reads its val attribute only after
 * parseStart, and passes the result to owner.chart.setVaryColors before returning the stub as the
 * parsed child.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class AutoTitleHandler extends ElementHandler {


    /**
     * Chart part whose chart receives the setting; it is set once in the constructor.
     */
    private ChartPart owner;

    AutoTitleHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.varyColorsTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theVaryColors = new XPOIStubObject(aParser);
        theVaryColors.parseStart(aParser);

        final String theValAttr = theVaryColors.getAttribute("val");

        // An absent value means true; "0", "false" and "off" yield false, anything else yields
        // true.
        final boolean theVaryColor = theValAttr == null || !("0".equals(theValAttr) || "false".equals(theValAttr) || "off".equals(theValAttr));

        // Example: val="1" or an absent val sets true, while val="off" sets false.
        owner.chart.setVaryColors(theVaryColor);
        return theVaryColors;
    }
}
