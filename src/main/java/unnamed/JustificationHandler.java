/*
 * Copies the val attribute of a WML jc element onto the enclosing paragraph properties as their
 * alignment. It builds no child object, so parseElement always returns null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public final class JustificationHandler extends ElementHandler
{
  @Override
  public final QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "jc");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser pParser, XPOIStubObject pElement)
  {
    // A jc under any other parent is ignored. A missing val is passed on as null.
    if (pElement instanceof XParagraphProperties)
    {
      final XParagraphProperties paraProps = (XParagraphProperties) pElement;
      final String jc = pParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
      paraProps.setAlignment(jc);
    }
    return null;
  }
}
