package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.chart.XPOIChartAxis;
import org.xmlpull.v1.XmlPullParser;

/**
 * Routes an axis id ("val" of c:axId) either to its axis or to the chart two levels above the
 * context, whose chart type element lists the axes it plots on.
 */
final class ChartTitleHandler2 extends ElementHandler {

  private ChartPart owner;

  ChartTitleHandler2(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getTagName() {
    return ChartPart.axIdTag;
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

        // An axis id inside a second chart type's element belongs to the second chart.
        if (chart.getNextChart() != null) {
          chart.getNextChart().addAxId(string);
        } else {
          chart.addAxId(string);
        }
      }
    }
    return stubObj;
  }
}
