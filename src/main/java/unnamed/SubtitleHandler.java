/*
 * Passes the val attribute of the element named by ChartPart.scatterStyleTag to
 * owner.chart.setScatterStyle as a raw, unvalidated string. The attribute is read after
 * parseStart, and the parsed stub is returned as the child.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class SubtitleHandler extends ElementHandler {


    private ChartPart owner;

    SubtitleHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.scatterStyleTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theScatterStyle = new XPOIStubObject(aParser);
        theScatterStyle.parseStart(aParser);

        owner.chart.setScatterStyle(theScatterStyle.getAttribute("val"));
        return theScatterStyle;
    }
}
