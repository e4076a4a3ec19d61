/*
 * Sets the locked flag of data-label properties from the val attribute of the element named by
 * ChartPart.showValTag. It writes to the enclosing series' label properties, created if needed, or
 * to the chart's label properties when the data-labels element does not belong to a series.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

final class ShowSeriesNameHandler extends ElementHandler {


    private ChartPart owner;

    ShowSeriesNameHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.showValTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theValAttr = new XPOIStubObject(aParser);
        theValAttr.parseStart(aParser);

        // The parent's getQualifiedName() must equal dataLabelsTag; otherwise the element is parsed but has no
        // effect.
        if (aParent != null && ChartPart.dataLabelsTag.equals(aParent.getQualifiedName())) {

            final String theIsVisible = theValAttr.getAttribute("val");

            final XPOIStubObject the = aParent.getParent();
            if (the != null && the instanceof XPOISeries) {

                final CellFlags2 theProperties = (CellFlags2) ((XPOISeries) the).getOrCreateLabelProperties();
                // For example, val="1" sets locked to true, while val="0" or an absent val sets it
                // to false.
                theProperties.locked = "on".equals(theIsVisible) || "true".equals(theIsVisible) || "1".equals(theIsVisible);
            } else {

                // Used when the grandparent is null or is not an XPOISeries; the cast requires the
                // chart's label properties to be a CellFlags2.
                final CellFlags2 theProperties = (CellFlags2) owner.chart.getLabelProperties();
                theProperties.locked = "on".equals(theIsVisible) || "true".equals(theIsVisible) || "1".equals(theIsVisible);
            }

        }

        return theValAttr;
    }
}
