package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

/**
 * A bubbleSize element inside a series sets its byte flag to 3, so the formula that follows is
 * taken as the bubble sizes, regardless of the element's attributes.
 */
final class SeriesMarkerHandler extends ElementHandler {

  private ChartPart owner;

  SeriesMarkerHandler(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getTagName() {
    return ChartPart.bubbleSizeTag;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {
    XPOIStubObject stubObj = new XPOIStubObject(parser);
    stubObj.parseStart(parser);

    // The content is still parsed into the returned stub even when no series is the context.
    if (context != null && context instanceof XPOISeries) {

      ((XPOISeries) context).setParseFlag((byte) 3);
    }
    return stubObj;
  }
}
