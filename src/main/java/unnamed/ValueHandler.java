/*
 * Handles the v element. The stub is an XSSFChartWalkerClosure11x1 built with this handler and the
 * parser, and its start is read before the stub is returned.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.XSSFChartWalkerClosure11x1;
import org.xmlpull.v1.XmlPullParser;

public final class ValueHandler extends ElementHandler
{
  private ChartPart owner;
  
  ValueHandler(ChartPart owner){
	  this.owner = owner;
  }

  @Override
  public final QualifiedName getTagName() {
    return ChartPart.valueTag;
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
    XPOIStubObject stub = new XSSFChartWalkerClosure11x1(this, parser);
    stub.parseStart(parser);
    return stub;
  }
}
