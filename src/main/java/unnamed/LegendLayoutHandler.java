/*
 * Parses a legendPos element into a stub and hands the whole stub, not just its "val", to the
 * enclosing legend, leaving it to the legend to read the position.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartLegend;
import org.xmlpull.v1.XmlPullParser;

final class LegendLayoutHandler extends ElementHandler {

  private ChartPart owner;

  LegendLayoutHandler(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getTagName() {
    return ChartPart.legendPosTag;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {
    XPOIStubObject stubObj = new XPOIStubObject(parser);
    stubObj.parseStart(parser);

    // With a null or non-legend context, the stub is returned without being stored anywhere.
    if (context != null && context instanceof XPOIChartLegend) {

      ((XPOIChartLegend) context).setLegendPos(stubObj);
    }
    return stubObj;
  }
}
