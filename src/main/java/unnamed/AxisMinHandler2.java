/*
 * Reads a majorUnit element's numeric "val" and stores it as the major increment of the enclosing
 * axis's value range, first creating and attaching a range when the axis lacks one.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartAxis;
import org.apache.poi.xssf.usermodel.chart.XPOIValueRange;
import org.xmlpull.v1.XmlPullParser;

final class AxisMinHandler2 extends ElementHandler {

  private ChartPart owner;

  AxisMinHandler2(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getTagName() {
    return ChartPart.majorUnitTag;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {
    XPOIStubObject stubObj = new XPOIStubObject(parser);
    stubObj.parseStart(parser);
    if (context != null && context instanceof XPOIChartAxis) {

      // The result of getMargins is cast to a value range; if it is null, a new range is built and
      // set on the axis before the increment is written.
      XPOIValueRange valueRange = (XPOIValueRange) ((XPOIChartAxis) context).getMargins();

      if (valueRange == null) {
        valueRange = new XPOIValueRange();
        ((XPOIChartAxis) context).setValueRange(valueRange);
      }

      // For example, val "10" gives a major increment of 10.0; a value Double.valueOf cannot parse
      // throws out of this method with the axis range already attached.
      valueRange.setMajorIncrement(Double.valueOf(stubObj.getAttribute("val")).doubleValue());
    }
    return stubObj;
  }
}
