/*
 * Reads a minorUnit element's numeric "val" and stores it as the minor increment of the enclosing
 * axis's value range, creating and attaching a value range first when the axis has none.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartAxis;
import org.apache.poi.xssf.usermodel.chart.XPOIValueRange;
import org.xmlpull.v1.XmlPullParser;

final class AxisMaxHandler2 extends ElementHandler {

  private ChartPart owner;

  AxisMaxHandler2(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getTagName() {
    return ChartPart.minorUnitTag;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {
    XPOIStubObject stubObj = new XPOIStubObject(parser);
    stubObj.parseStart(parser);
    if (context != null && context instanceof XPOIChartAxis) {

      // The axis margins are taken as its value range; when that is null a fresh range is created
      // and set on the axis so the increment has an owner.
      XPOIValueRange valueRange = (XPOIValueRange) ((XPOIChartAxis) context).getMargins();

      if (valueRange == null) {
        valueRange = new XPOIValueRange();
        ((XPOIChartAxis) context).setValueRange(valueRange);
      }

      // For example, val "0.5" gives a minor increment of 0.5; a non-numeric or missing val makes
      // Double.valueOf throw, and that exception leaves this method.
      valueRange.setMinorIncrement(Double.valueOf(stubObj.getAttribute("val")).doubleValue());
    }
    return stubObj;
  }
}
