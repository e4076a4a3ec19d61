/*
 * Handles w:lvlText by copying val from the base parse result onto the enclosing XListLevel as its
 * level text.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XListLevel;
import org.xmlpull.v1.XmlPullParser;

public final class LvlTextHandler extends ElementHandler
{

  @Override
  public final QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lvlText");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context)
  {
    XPOIStubObject stubObject = super.parseElement(parser, context);

    // The unchecked cast fails outside a list level, and a missing val stores null text.
    String lvlText = stubObject.getAttribute("val");
    ((XListLevel)context).setLevelText(lvlText);

    return null;
  }
}
