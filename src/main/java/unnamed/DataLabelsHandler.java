/*
 * Handles the dLbls element by building a plain stub from the parser and reading its start. It
 * records nothing on the owner's chart.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class DataLabelsHandler extends ElementHandler
{
  private ChartPart owner;
  
  DataLabelsHandler(ChartPart owner) {
	  this.owner = owner;
  }

  @Override
  public final QualifiedName getTagName() {
    return ChartPart.dataLabelsTag;
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
	XPOIStubObject stub = new XPOIStubObject(parser);
    stub.parseStart(parser);
    return stub;
  }
}
