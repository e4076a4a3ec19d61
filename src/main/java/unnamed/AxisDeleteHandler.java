package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartAxis;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the axis delete flag; only the literal "1" triggers b_3 on the axis.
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
      // Any other value, including "true", leaves the axis untouched; a missing "val" throws here.
      if (stubObj.getAttribute("val").equals("1")) {
        ((XPOIChartAxis) context).hide();
      }
    }
    return stubObj;
  }

}
