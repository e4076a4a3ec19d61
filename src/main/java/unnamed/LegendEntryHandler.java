/*
 * Parses a legendEntry element into a stub and stores it on the enclosing legend created by the
 * legend handler; outside a legend the stub is still returned, but nothing keeps it.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartLegend;
import org.xmlpull.v1.XmlPullParser;

final class LegendEntryHandler extends ElementHandler {

  private ChartPart owner;

  LegendEntryHandler(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getTagName() {
    return ChartPart.legendEntryTag;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {
    XPOIStubObject stubObj = new XPOIStubObject(parser);
    stubObj.parseStart(parser);

    // Each legendEntry is passed through the same setter, so several entries in one legend reach
    // it one after another in document order.
    if (context != null && context instanceof XPOIChartLegend) {

      ((XPOIChartLegend) context).setLegendEntry(stubObj);
    }
    return stubObj;
  }
}
