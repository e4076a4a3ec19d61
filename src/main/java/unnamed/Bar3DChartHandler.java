package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Uses the bar type code 21, as the 2D bar handler does, then calls set3d to mark the 3D variant.
 */
final class Bar3DChartHandler extends ElementHandler
{
  private ChartPart owner;
  
  Bar3DChartHandler(ChartPart owner) {
	  this.owner = owner;
  }

  @Override
  public final QualifiedName getTagName() {
    return ChartPart.bar3DChartTag;
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
	XPOIStubObject stub = new XPOIStubObject(parser);
    stub.parseStart(parser);
    // Throws NullPointerException if no chart element came first.
    owner.chart.addChartType(21);
    owner.chart.set3d();
    return stub;
  }
}
