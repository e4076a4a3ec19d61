/*
 * Parses a ptCount element into a stub and passes its raw "val" string to parseNumValues on the
 * series three parents up from the context.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

/**
 * Sets the series' point count from the "val" of a cache's c:ptCount.
 */
final class SeriesTextHandler extends ElementHandler {

  private ChartPart owner;

  SeriesTextHandler(ChartPart owner) {
    this.owner = owner;
  }

  @Override
  public QualifiedName getTagName() {
    return ChartPart.ptCountTag;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {

    XPOIStubObject stubObj = new XPOIStubObject(parser);
    // For c:ser/c:val/c:numRef/c:numCache/c:ptCount the context is numCache, and three getParent
    // calls reach ser; each null check ends the walk early.
    stubObj.parseStart(parser);

    // the series sits three levels above this element
    if (context != null && context.getParent() != null
        && context.getParent().getParent() != null
        && context.getParent().getParent().getParent() != null
        && context.getParent().getParent().getParent() instanceof XPOISeries)
      ((XPOISeries) (context.getParent().getParent().getParent())).parseNumValues(stubObj.getAttribute("val"));
    // The stub is returned whether or not a series was found, so a ptCount outside a series is
    // parsed but sets no count.
    return stubObj;
  }
}
