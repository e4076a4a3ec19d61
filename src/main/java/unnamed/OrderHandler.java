/*
 * Handles the order element and, when the element sits directly under a series, copies its val
 * attribute into that series' order.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

final class OrderHandler extends ElementHandler
{
  private ChartPart owner;
  
  OrderHandler(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public final QualifiedName getTagName() {
    return ChartPart.orderTag;
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
	XPOIStubObject stub = new XPOIStubObject(parser);
    stub.parseStart(parser);
    if ((parent != null) && ((parent instanceof XPOISeries))) {
      XPOISeries series = (XPOISeries)parent;
      // A missing or non-numeric val makes Integer.parseInt throw NumberFormatException. For
      // example, val="2" sets the order to 2.
      series.setOrder(Integer.parseInt(stub.getAttribute("val")));
    }
    return stub;
  }
}
