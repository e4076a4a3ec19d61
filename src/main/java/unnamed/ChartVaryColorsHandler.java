package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIChart;
import org.xmlpull.v1.XmlPullParser;

/**
 * Uses the base handler parse, then maps "val" to a boolean on the chart.
 */
final class ChartVaryColorsHandler extends ElementHandler {

  private ChartPart owner;

  ChartVaryColorsHandler(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getTagName() {
    return ChartPart.varyColorsTag;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {

    XPOIStubObject stubObj = super.parseElement(parser, context);
    String string = stubObj.getAttribute("val");

    if (context != null && context instanceof XPOIChart) {
      // Only "zero" in any case yields true; "1" or "true" yield false, and a missing val throws.
      boolean value = (string.toLowerCase().equals("zero")) ? true : false;
      ((XPOIChart) context).setVaryColors(value);
    }
    return stubObj;
  }

}
