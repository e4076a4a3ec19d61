/*
 * Handles the element named by ChartPart.catTag. When the enclosing object is an XPOISeries, it
 * sets that series' parse flag to 1. Under any other parent the element is parsed and returned
 * with no side effect, and no attribute is read.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

final class SeriesSmoothHandler extends ElementHandler {


    private ChartPart owner;

    SeriesSmoothHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.catTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theCategory = new XPOIStubObject(aParser);
        theCategory.parseStart(aParser);

        // A null parent fails the instanceof test, so the explicit null check changes nothing.
        if (aParent != null && aParent instanceof XPOISeries) {

            ((XPOISeries) aParent).setParseFlag((byte) 1);

        }

        return theCategory;
    }
}
