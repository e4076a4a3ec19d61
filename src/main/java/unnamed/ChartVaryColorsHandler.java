/*
 * Sets the chart's vary-colors flag from a varyColors element, reading "val" from the stub that
 * the inherited parseElement builds.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIChart;
import org.xmlpull.v1.XmlPullParser;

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

    // Unlike the sibling handlers, the stub comes from ElementHandler.parseElement rather than a
    // local new XPOIStubObject, and "val" is read before the context is checked.
    XPOIStubObject stubObj = super.parseElement(parser, context);
    String string = stubObj.getAttribute("val");

    // Only the word ignores case: "TRUE" yields true, while "0" or "yes" yields false.
    if (context != null && context instanceof XPOIChart) {
      // "1" or "true" yield true, as does a missing val (the default); other values yield false.
      boolean value = string == null || string.equals("1") || string.equalsIgnoreCase("true");
      ((XPOIChart) context).setVaryColors(value);
    }
    return stubObj;
  }

}
