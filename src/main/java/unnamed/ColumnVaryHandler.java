/*
 * Reads the val attribute of the element named by ChartPart.barDirTag. Only when val is exactly
 * "col" does it call markAsPrimary on the owner's chart. Any other value leaves the chart
 * unchanged, including "bar", a different case or an absent attribute, and the stub is returned
 * either way.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class ColumnVaryHandler extends ElementHandler {


    private ChartPart owner;

    ColumnVaryHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.barDirTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theDirection = new XPOIStubObject(aParser);
        theDirection.parseStart(aParser);

        final String theValAttr = theDirection.getAttribute("val");

        if ("col".equals(theValAttr)) {

        	owner.chart.markAsPrimary();
        }

        return theDirection;
    }
}
