/*
 * Sets the style of the enclosing list level from the val attribute of a WML pStyle element. The
 * value is read straight from the parser under the WML namespace, not through the superclass
 * parse.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XListLevel;
import org.xmlpull.v1.XmlPullParser;

/**
 * Can be used to process pStyle tags in WML-documents
 * 
 */
public final class ParagraphStyleHandler extends ElementHandler
{
  @Override
  public final QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pStyle");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser pParser, XPOIStubObject pElement)
  {
    // A pStyle under any parent other than XListLevel throws ClassCastException, and a missing val
    // passes null to setStyle.
    final XListLevel listLevel = (XListLevel) pElement;
    final String strId = pParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
    listLevel.setStyle(strId);
    return null;
  }
}
