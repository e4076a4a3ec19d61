/*
 * Builds an XPOIChartLine for the element matched by ChartPart.lnTag. When its parent is an
 * XPOISpPr, the line is given to whatever owns that shape-properties node: a plot area, a legend,
 * a series, or the chart itself. For the chart-level case, this handler writes through its
 * ChartPart context, reading context.chart, which the other handlers here only store.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartLegend;
import org.apache.poi.xssf.usermodel.chart.XPOIChartLine;
import org.apache.poi.xssf.usermodel.chart.XPOIChartPlotArea;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.apache.poi.xssf.usermodel.chart.XPOISpPr;
import org.xmlpull.v1.XmlPullParser;

final class LineHandler extends ElementHandler {

    private ChartPart context;

    LineHandler(ChartPart cp) {
        this.context = cp;
    }

    @Override
    public final QualifiedName getTagName() {
        return ChartPart.lnTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject) {
        XPOIChartLine xpoichartLine = new XPOIChartLine(parser);
        xpoichartLine.parseStart(parser);

        // A line whose parent is not an XPOISpPr is returned without being attached anywhere.
        if (parentXPOIStubObject != null && parentXPOIStubObject instanceof XPOISpPr) {
            // The owner is tested in order (plot area, legend, series), and the first matching
            // type takes the line.
            if (parentXPOIStubObject.getParent() instanceof XPOIChartPlotArea) {
                ((XPOIChartPlotArea) (parentXPOIStubObject.getParent())).setLine(xpoichartLine);
            } else if (parentXPOIStubObject.getParent() instanceof XPOIChartLegend) {
                ((XPOIChartLegend) (parentXPOIStubObject.getParent())).setLineFormat(xpoichartLine);
            } else if (parentXPOIStubObject.getParent() instanceof XPOISeries) {
                ((XPOISeries) (parentXPOIStubObject.getParent())).setLineFormat(xpoichartLine);
            } else if (!(ChartPart.markerTag.equals(parentXPOIStubObject.getParent().getQualifiedName()))
                    && !(ChartPart.spPrTag.equals(parentXPOIStubObject.getParent().getQualifiedName()))) {
                // Getting here means the owner is none of those three types and its qualified name
                // is neither markerTag nor spPrTag. Of these owners, only one named chartSpaceTag
                // sets the line on context.chart; any other owner leaves it unattached.
                if (ChartPart.chartSpaceTag.equals(parentXPOIStubObject.getParent().getQualifiedName())) {
                    context.chart.setLine(xpoichartLine);
                }
            }
        }

        // The line is returned in every case so the caller can continue with it.
        return xpoichartLine;
    }
}
