package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.chart.XPOIChartAxis;
import org.xmlpull.v1.XmlPullParser;

/**
 * Routes a title "val" either to an axis or to the chart two levels above the context.
 */
final class ChartTitleHandler2 extends ElementHandler {

  private ChartPart owner;

  ChartTitleHandler2(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getElementName() {
    return ChartPart.chartTitleTag;
  }

  @Override
  public XPOIStubObject parse(XmlPullParser parser, XPOIStubObject context) {
    XPOIStubObject stubObj = new XPOIStubObject(parser);
    stubObj.a(parser);

    String string = stubObj.a_23("val");
    if (context != null) {
      if (context instanceof XPOIChartAxis) {
        ((XPOIChartAxis) context).b(string);

      } else if (context.a_21() != null && context.a_21().a_21() instanceof XPOIChart) {
        XPOIChart chart = (XPOIChart) context.a_21().a_21();

        // When a_30 returns an object the title goes there instead of onto the chart itself.
        if (chart.a_30() != null) {
          chart.a_30().b_13(string);
        } else {
          chart.b_13(string);
        }
      }
    }
    return stubObj;
  }
}
