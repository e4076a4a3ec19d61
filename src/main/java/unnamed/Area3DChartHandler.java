/*
 * Handles the area3DChart element: it builds a plain stub from the parser, reads the element's
 * start, and records chart type code 49 on the owner's chart, which must already exist.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class Area3DChartHandler extends ElementHandler
{
  private ChartPart owner;
  
  Area3DChartHandler(ChartPart owner) {
	  this.owner = owner;
  }

  @Override
  public final QualifiedName getTagName() {
    return ChartPart.area3DChartTag;
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
    XPOIStubObject stub = new XPOIStubObject(parser);
    stub.parseStart(parser);
    owner.chart.addChartType(49);
    return stub;
  }
}
