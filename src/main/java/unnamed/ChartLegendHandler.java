/*
 * Creates a legend model for a legend element, attaches it to the enclosing chart, and returns it
 * so the legend child handlers, which check for a legend context, receive it.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.chart.XPOIChartLegend;
import org.xmlpull.v1.XmlPullParser;

final class ChartLegendHandler extends ElementHandler {

  private ChartPart owner;

  ChartLegendHandler(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getTagName() {
    return ChartPart.legendTag;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {
    XPOIChartLegend legend = new XPOIChartLegend(parser);
    legend.parseStart(parser);

    // Outside a chart the legend is still parsed and returned, but no chart records it.
    if (context != null && context instanceof XPOIChart) {
      ((XPOIChart) context).setLegend(legend);
    }

    return legend;
  }
}
