/*
 * Handles the barChart element: it builds a stub from the parser and adds chart type code 21 to
 * the owner's chart, which stays null until the chart element has been handled.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class BarChartHandler extends ElementHandler
{
  private ChartPart owner;
  
  BarChartHandler(ChartPart owner) {
	  this.owner = owner;
  }

  @Override
  public final QualifiedName getTagName() {
    return ChartPart.barChartTag;
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
	XPOIStubObject stub = new XPOIStubObject(parser);
    stub.parseStart(parser);
    owner.chart.addChartType(21);
    return stub;
  }
}
