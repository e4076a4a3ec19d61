/*
 * Passes the val attribute of the element named by ChartPart.splitTypeTag to
 * owner.chart.setSplitType as a raw string, with no check or conversion. The attribute is read
 * only after parseStart has processed the start tag, and the stub is returned as the parsed child.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class LabelPositionHandler extends ElementHandler {


    private ChartPart owner;

    LabelPositionHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.splitTypeTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theSplitType = new XPOIStubObject(aParser);
        theSplitType.parseStart(aParser);

        final String theValAttr = theSplitType.getAttribute("val");

        owner.chart.setSplitType(theValAttr);

        return theSplitType;
    }
}
