/*
 * Parses the element named by ChartPart.spPrTag into an XPOISpPr. It attaches that object to the
 * enclosing legend, data point, plot area or chart, then separately to an enclosing series. The
 * XPOISpPr is returned as the parsed child whether or not anything took it.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.chart.XPOIChartLegend;
import org.apache.poi.xssf.usermodel.chart.XPOIChartPlotArea;
import org.apache.poi.xssf.usermodel.chart.XPOIDpt;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.apache.poi.xssf.usermodel.chart.XPOISpPr;
import org.xmlpull.v1.XmlPullParser;

final class ShapePropertiesHandler extends ElementHandler {


    private ChartPart owner;

    ShapePropertiesHandler(final ChartPart aOwner) {

        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {

        return ChartPart.spPrTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        // The full XPOISpPr type is built here instead of a plain stub, so the receiving objects
        // get shape-property data.
        final XPOISpPr theSpPr = new XPOISpPr(aParser);
        theSpPr.parseStart(aParser);

        // The first match wins, in the order legend, data point, plot area, then an object whose
        // getChild("chart") is non-null.
        if (aParent != null && aParent instanceof XPOIChartLegend) {

            ((XPOIChartLegend) aParent).setSpPr(theSpPr);

        } else if (aParent != null && aParent instanceof XPOIDpt) {

            ((XPOIDpt) aParent).setSpPr(theSpPr);

        } else if (aParent != null && aParent instanceof XPOIChartPlotArea) {

            ((XPOIChartPlotArea) aParent).setSpPr(theSpPr);
        } else if (aParent != null && aParent.getChild("chart") != null) {

            ((XPOIChart) aParent.getChild("chart")).setSpPr(theSpPr);
        }

        else if (aParent != null) {

            ChartPart.markerTag.equals(aParent.getQualifiedName());

        }

        // This check is separate from the chain above, so a series parent receives the shape
        // properties even after an earlier branch has matched.
        if (aParent != null && aParent instanceof XPOISeries) {

            ((XPOISeries) aParent).setShapeProperties(theSpPr);
        }

        return theSpPr;
    }
}
