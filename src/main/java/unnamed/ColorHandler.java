/*
 * Handles w:color by writing the value directly onto the enclosing character properties during
 * parsing, without building an object of its own.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Copies w:color's val onto character properties. A missing val passes null to setFontColor.
 */
public final class ColorHandler extends ElementHandler
{

  @Override
  public final QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context)
  {
    // In any other context, or with no context, the element has no effect.
    if (context instanceof XCharacterProperties)
    {
      XCharacterProperties characterProperties = (XCharacterProperties)context;
      // The value is read from the parser with its namespace, not from a stub object.
      characterProperties.setFontColor(parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
    }
    return null;
  }
}
