/*
 * Handles the symbol element. When the symbol is nested in a marker that is itself a child of a
 * series, its val attribute is stored as that series' marker.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

final class SymbolHandler extends ElementHandler
{
  private ChartPart owner;
  
  SymbolHandler(ChartPart owner) {
	  this.owner = owner;
  }

  @Override
  public final QualifiedName getTagName() {
    return ChartPart.symbolTag;
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
	XPOIStubObject stub = new XPOIStubObject(parser);
    stub.parseStart(parser);

    // Both levels are checked, so a symbol under a marker outside a series, or directly under a
    // series, stays a plain stub.
    if ((parent != null) && (ChartPart.markerTag.equals(parent.getQualifiedName())) && (parent.getParent() != null) && ((parent.getParent() instanceof XPOISeries)))
    {
      XPOISeries series = (XPOISeries)parent.getParent();
      series.setMarker(stub.getAttribute("val"));
    }
    return stub;
  }
}
