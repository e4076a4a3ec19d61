/*
 * Parses a txPr element into a stub and stores it on the enclosing legend as its text properties,
 * returning it so the nested text elements are parsed against it.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartLegend;
import org.xmlpull.v1.XmlPullParser;

final class LegendTextHandler extends ElementHandler {

  private ChartPart owner;

  LegendTextHandler(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getTagName() {
    return ChartPart.txPrTag;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {
    XPOIStubObject stubObj = new XPOIStubObject(parser);
    stubObj.parseStart(parser);

    // The check limits this handler to legends; a txPr element under any other context is parsed,
    // but not recorded.
    if (context != null && context instanceof XPOIChartLegend) {

      ((XPOIChartLegend) context).setTxPr(stubObj);
    }
    return stubObj;
  }
}
