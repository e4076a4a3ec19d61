package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartLegend;
import org.xmlpull.v1.XmlPullParser;

/**
 * Hands the parsed legend shape properties to the enclosing legend through f.
 */
final class LegendShapeHandler extends ElementHandler {

  private ChartPart owner;

  LegendShapeHandler(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getElementName() {
    return ChartPart.legendShapeTag;
  }

  @Override
  public XPOIStubObject parse(XmlPullParser parser, XPOIStubObject context) {
    XPOIStubObject stubObj = new XPOIStubObject(parser);
    stubObj.a(parser);

    // A shape element outside a legend is parsed and returned, not attached.
    if (context != null && context instanceof XPOIChartLegend) {

      ((XPOIChartLegend) context).f(stubObj);
    }
    return stubObj;
  }
}
