/*
 * Handles w:lvlJc by reading val from the base parse result and writing it as the justification of
 * the enclosing XListLevel.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XListLevel;
import org.xmlpull.v1.XmlPullParser;

public final class LvlJcHandler extends ElementHandler
{

  @Override
  public final QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lvlJc");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context)
  {
    XPOIStubObject stubObject = super.parseElement(parser, context);

    // The context is cast without a check, so a w:lvlJc outside a list level throws
    // ClassCastException, and a missing val stores null.
    String justification = stubObject.getAttribute("val");
    ((XListLevel)context).setJustification(justification);

    return null;
  }
}
