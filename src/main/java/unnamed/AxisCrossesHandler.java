/*
 * Reads the "val" attribute of an axPos element and records it as the position of the chart axis
 * that encloses it, returning the parsed stub as context for any children.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartAxis;
import org.xmlpull.v1.XmlPullParser;

final class AxisCrossesHandler extends ElementHandler {
  
  private ChartPart owner;

  AxisCrossesHandler(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getTagName() {
    return ChartPart.axPosTag;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {
    
    XPOIStubObject stubObj = new XPOIStubObject(parser);
    stubObj.parseStart(parser);

    // When the context is not an axis the stub is still returned, so the element is parsed but its
    // position value is simply dropped.
    if (context != null && context instanceof XPOIChartAxis) {
      ((XPOIChartAxis) context).setPosition(stubObj.getAttribute("val"));
    }

    return stubObj;
  }

}
