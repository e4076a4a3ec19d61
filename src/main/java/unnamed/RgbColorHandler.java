package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIColor;
import org.apache.poi.xssf.usermodel.XPOIIndexedColors;
import org.xmlpull.v1.XmlPullParser;

/**
 * RGB Color element handler
 * Defines an element which represents an RGB Color for use in the indexed color list.
 */
public final class RgbColorHandler extends ElementHandler
{
  private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "rgbColor");
    
  
	@Override
  public final QualifiedName getTagName()
  {
	  return tagName;
  }

	@Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent)
  {
    XPOIStubObject stub = super.parseElement(parser, parent);

    // A missing rgb attribute is passed on as null.
    String rgb = stub.getAttribute("rgb");
    
			XPOIColor foreColor = new XPOIColor(rgb);
			// Appended in document order, so the position in the list is the colour's index.
			XPOIIndexedColors.getInstance().addColor(foreColor);
    
    return stub;
  }
}
