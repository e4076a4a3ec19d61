package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartAxis;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the axis delete flag; "1", "true" or an absent value hides the axis.
 */
final class AxisDeleteHandler extends ElementHandler {
  
  private ChartPart owner;

  AxisDeleteHandler(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getTagName() {
    return ChartPart.deleteTag;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {
    
    XPOIStubObject stubObj = new XPOIStubObject(parser);
    stubObj.parseStart(parser);

    if (context != null && context instanceof XPOIChartAxis) {
      // A missing "val" defaults to true; any other value leaves the axis untouched.
      String val = stubObj.getAttribute("val");
      if (val == null || val.equals("1") || val.equals("true")) {
        ((XPOIChartAxis) context).hide();
      }
    }
    return stubObj;
  }

}
