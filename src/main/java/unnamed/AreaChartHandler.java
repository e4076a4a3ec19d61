/*
 * Handles the areaChart element: it builds a stub from the parser and records chart type code 49
 * on the owner's chart, so a chart element must already have been parsed.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class AreaChartHandler extends ElementHandler
{
  private ChartPart owner;
  
  AreaChartHandler(ChartPart owner) {
	  this.owner = owner;
  }

  @Override
  public final QualifiedName getTagName() {
    return ChartPart.areaChartTag;
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
	XPOIStubObject stub = new XPOIStubObject(parser);
    stub.parseStart(parser);
    owner.chart.addChartType(49);
    return stub;
  }
}
