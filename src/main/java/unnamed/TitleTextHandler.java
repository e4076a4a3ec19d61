/*
 * Passes the val attribute of the element named by ChartPart.groupingTag to
 * owner.chart.setGrouping as a raw string, with no check or conversion. The attribute is read
 * after parseStart, and the parsed stub is returned as the child.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class TitleTextHandler extends ElementHandler {


    private ChartPart owner;

    TitleTextHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.groupingTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theGroupping = new XPOIStubObject(aParser);
        theGroupping.parseStart(aParser);

        owner.chart.setGrouping(theGroupping.getAttribute("val"));
        return theGroupping;
    }
}
