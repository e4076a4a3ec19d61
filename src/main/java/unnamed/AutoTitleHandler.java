package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Handles ChartPart.varyColorsTag and turns its "val" into the chart's vary-colors flag.
 */
final class AutoTitleHandler extends ElementHandler {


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

        // Short.valueOf runs first, so the value must parse as a short; "1" yields true and "0"
        // yields false.
        final boolean theVaryColor = Short.valueOf(theValAttr) != 0 && !"false".equals(theValAttr) && !"off".equals(theValAttr);

        owner.chart.setVaryColors(theVaryColor);
        return theVaryColors;
    }
}
