/*
 * Parses an overlay element into a stub and passes the stub itself to the enclosing legend, which
 * then owns the reading of its value.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartLegend;
import org.xmlpull.v1.XmlPullParser;

final class LegendShapeHandler extends ElementHandler {

  private ChartPart owner;

  LegendShapeHandler(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getTagName() {
    return ChartPart.overlayTag;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {
    XPOIStubObject stubObj = new XPOIStubObject(parser);
    stubObj.parseStart(parser);

    // When no legend is the context the overlay stub is still returned, but its value never
    // reaches a legend.
    if (context != null && context instanceof XPOIChartLegend) {

      ((XPOIChartLegend) context).setOverlay(stubObj);
    }
    return stubObj;
  }
}
