package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a marker symbol and copies its val attribute onto the series that owns the marker.
 */
final class SymbolHandler extends ElementHandler
{
  private ChartPart owner;
  
  SymbolHandler(ChartPart owner) {
	  this.owner = owner;
  }

  @Override
  public final QualifiedName getTag() {
    return ChartPart.symbolTag;
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
	XPOIStubObject stub = new XPOIStubObject(parser);
    stub.a(parser);

    // Acts only when the direct parent is a marker whose own parent is a series. A symbol anywhere
    // else is parsed but not applied.
    if ((parent != null) && (ChartPart.markerTag.equals(parent.a_22())) && (parent.a_21() != null) && ((parent.a_21() instanceof XPOISeries)))
    {
      XPOISeries series = (XPOISeries)parent.a_21();
      series.w(stub.a_23("val"));
    }
    return stub;
  }
}
