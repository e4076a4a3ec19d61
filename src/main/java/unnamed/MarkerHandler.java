/*
 * Handles the marker element with a plain stub. SymbolHandler later compares a symbol's parent
 * against this element's tag name to find the series.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class MarkerHandler extends ElementHandler
{
  private ChartPart owner;
  
  MarkerHandler(ChartPart owner) {
	  this.owner = owner;
  }

  @Override
  public final QualifiedName getTagName() {
    return ChartPart.markerTag;
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
	XPOIStubObject stub = new XPOIStubObject(parser);
    stub.parseStart(parser);
    return stub;
  }
}
