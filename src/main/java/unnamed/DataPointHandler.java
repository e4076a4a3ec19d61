/*
 * Creates a data-point model for a dPt element, hands it to the enclosing series, and returns it
 * so the idx handler can store the point's index on it.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIDpt;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

final class DataPointHandler extends ElementHandler {

  private ChartPart owner;

  DataPointHandler(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getTagName() {
    return ChartPart.dPtTag;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {
    XPOIDpt stubObj = new XPOIDpt(parser);
    stubObj.parseStart(parser);

    // Outside a series the point is still returned as the context, but no series records it.
    if (context != null && context instanceof XPOISeries) {

      ((XPOISeries) context).setDataPoint(stubObj);
    }
    return stubObj;
  }
}
