/*
 * Sets the shrinkToFit flag of data-label properties from the val attribute of the element named
 * by ChartPart.showSerNameTag. The series' label properties are used when the data-labels element
 * belongs to a series, and the chart's label properties otherwise.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

final class ShowPercentHandler extends ElementHandler {


    private ChartPart owner;

    ShowPercentHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.showSerNameTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theCatAttr = new XPOIStubObject(aParser);
        theCatAttr.parseStart(aParser);

        // Under any parent other than a data-labels element, the element is parsed and returned
        // with no effect.
        if (aParent != null && ChartPart.dataLabelsTag.equals(aParent.getQualifiedName())) {

            final String theIsVisible = theCatAttr.getAttribute("val");

            // instanceof is false for null, so a data-labels element without a parent falls to the
            // chart-level branch instead of failing.
            if (aParent.getParent() instanceof XPOISeries) {

                final CellFlags2 theProperties = (CellFlags2) ((XPOISeries) aParent.getParent()).getOrCreateLabelProperties();
                // "on", "true" and "1" set true; any other value or an absent val sets false.
                theProperties.shrinkToFit = "on".equals(theIsVisible) || "true".equals(theIsVisible) || "1".equals(theIsVisible);
            } else {

                final CellFlags2 theProperties = (CellFlags2) owner.chart.getLabelProperties();
                theProperties.shrinkToFit = "on".equals(theIsVisible) || "true".equals(theIsVisible) || "1".equals(theIsVisible);
            }

        }

        return theCatAttr;
    }
}
