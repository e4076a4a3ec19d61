/*
 * Handles the f element. The stub is an XSSFChartWalkerClosure12x1 built with this handler and the
 * parser, and its start is read before it is returned to the caller.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.XSSFChartWalkerClosure12x1;
import org.xmlpull.v1.XmlPullParser;

public final class FormulaHandler extends ElementHandler
{
  private ChartPart owner;
  
  FormulaHandler(ChartPart owner){
	  this.owner = owner;
  }

  @Override
  public final QualifiedName getTagName() {
    return ChartPart.formulaTag;
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
    XPOIStubObject stub = new XSSFChartWalkerClosure12x1(this, parser);
    stub.parseStart(parser);
    return stub;
  }
}
