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
  public QualifiedName getTagName() {
    return ChartPart.chartTitleTag;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {
    XPOIStubObject stubObj = new XPOIStubObject(parser);
    stubObj.parseStart(parser);

    String string = stubObj.getAttribute("val");
    if (context != null) {
      if (context instanceof XPOIChartAxis) {
        ((XPOIChartAxis) context).setId(string);

      } else if (context.getParent() != null && context.getParent().getParent() instanceof XPOIChart) {
        XPOIChart chart = (XPOIChart) context.getParent().getParent();

        // When a_30 returns an object the title goes there instead of onto the chart itself.
        if (chart.getNextChart() != null) {
          chart.getNextChart().setName(string);
        } else {
          chart.setName(string);
        }
      }
    }
    return stubObj;
  }
}
