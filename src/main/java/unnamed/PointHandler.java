/*
 * Handles the pt element with a plain stub built from the parser. It reads the element's start and
 * returns the stub without touching the owner's chart.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class PointHandler extends ElementHandler
{
  private ChartPart owner;
  
  PointHandler(ChartPart owner) {
	  this.owner = owner;
  }

  @Override
  public final QualifiedName getTagName() {
    return ChartPart.ptTag;
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
	XPOIStubObject stub = new XPOIStubObject(parser);
    stub.parseStart(parser);
    return stub;
  }
}
