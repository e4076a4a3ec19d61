/*
 * Copies the formatCode attribute of the element named by ChartPart.numFmtTag onto a series. This
 * happens only when the element sits inside a data-labels element whose own parent is an
 * XPOISeries. In every other placement the element is parsed and returned with no effect.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

final class NumberFormatHandler extends ElementHandler {


    private ChartPart owner;

    NumberFormatHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.numFmtTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theNumFmt = new XPOIStubObject(aParser);
        theNumFmt.parseStart(aParser);

        // Only the direct parent's qualified name is compared, so the same element under an axis
        // or elsewhere is ignored here.
        if (aParent != null && ChartPart.dataLabelsTag.equals(aParent.getQualifiedName())) {

            final String theFormatCode = theNumFmt.getAttribute("formatCode");

            final XPOIStubObject the = aParent.getParent();
            if (the != null && the instanceof XPOISeries) {

                ((XPOISeries) the).setFormat(theFormatCode, true);
            }
        }

        return theNumFmt;
    }
}
