/*
 * Handles a tickLblPos element inside a chart axis and hides that axis when its "val" is exactly
 * "none"; any other value leaves the axis as it was.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartAxis;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the axis hide tag; the value "none" calls the same hide as a deleted axis.
 */
final class AxisHideHandler extends ElementHandler {
  
  private ChartPart owner;

  AxisHideHandler(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getTagName() {
    return ChartPart.tickLblPosTag;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {
    
    XPOIStubObject stubObj = new XPOIStubObject(parser);
    stubObj.parseStart(parser);

    // Unlike the sibling axis handlers, a null or non-axis context makes this method return null
    // instead of the parsed stub.
    if (context != null && context instanceof XPOIChartAxis) {
      // The comparison is case-sensitive, so "None" or "NONE" does not hide the axis.
      if (stubObj.getAttribute("val").equals("none")) {
        ((XPOIChartAxis) context).hide();
      }
    } else
      stubObj = null;
    return stubObj;
  }

}
