/*
 * Handles the element named by ChartPart.formatCodeTag by building an XSSFChartWalkerClosure4x1
 * rather than a plain stub. The closure is returned as the parsed child. This handler reads no
 * attributes and calls nothing on owner.chart itself.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.XSSFChartWalkerClosure4x1;
import org.xmlpull.v1.XmlPullParser;

public final class ChartRootHandler extends ElementHandler {

    private ChartPart owner;

    ChartRootHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.formatCodeTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        // The closure receives this handler and the parser before parseStart(aParser) runs on it.
        final XPOIStubObject theNumFmt = new XSSFChartWalkerClosure4x1(this, aParser);
        theNumFmt.parseStart(aParser);

        return theNumFmt;
    }
}
