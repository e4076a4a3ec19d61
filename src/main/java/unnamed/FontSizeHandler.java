package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Can be used to process sz (font size) tags in WML-documents
 * 
 */
public final class FontSizeHandler extends ElementHandler
{
  @Override
  public final QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sz");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser pParser, XPOIStubObject pElement)
  {
    XCharacterProperties charProps = null;
    // Parents other than XCharacterProperties are silently ignored rather than cast.
    if (pElement instanceof XCharacterProperties)
    {
      charProps = (XCharacterProperties) pElement;
      // Reads val straight from the parser under the WML namespace: half-points.
      final String sz = pParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
      if (sz != null)
        charProps.setFontSize(Float.parseFloat(sz));
    }
    // Returns null whichever branch ran.
    return null;
  }
}
