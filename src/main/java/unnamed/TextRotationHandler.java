/*
 * Converts the val attribute of the element named by ChartPart.splitPosTag to an Integer and
 * stores it with owner.chart.setSplitPos. It then returns the parsed stub.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class TextRotationHandler extends ElementHandler {


    private ChartPart owner;

    TextRotationHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.splitPosTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theSplitPos = new XPOIStubObject(aParser);
        theSplitPos.parseStart(aParser);

        final String theValAttr = theSplitPos.getAttribute("val");

        // Only whole decimal numbers parse; for example "3" stores 3, while "2.5" or an absent val
        // throws NumberFormatException.
        owner.chart.setSplitPos(Integer.valueOf(theValAttr));

        return theSplitPos;
    }
}
