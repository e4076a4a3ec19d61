package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

/**
 * Sets the series name from this element's "val" string.
 */
final class SeriesTextHandler extends ElementHandler {

  private ChartPart owner;

  SeriesTextHandler(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getElementName() {
    return ChartPart.seriesTextTag;
  }

  @Override
  public XPOIStubObject parse(XmlPullParser parser, XPOIStubObject context) {

    XPOIStubObject stubObj = new XPOIStubObject(parser);
    stubObj.a(parser);

    // the series sits three levels above this element
    if (context != null && context.a_21() != null
        && context.a_21().a_21() != null
        && context.a_21().a_21().a_21() != null
        && context.a_21().a_21().a_21() instanceof XPOISeries)
      ((XPOISeries) (context.a_21().a_21().a_21())).d(stubObj.a_23("val"));
    return stubObj;
  }
}
