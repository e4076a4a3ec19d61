/*
 * Handles w:noEndnote by flagging the enclosing section properties. The element carries no value,
 * only its presence matters, and it is ignored in any other context.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XSectionProperties;
import org.xmlpull.v1.XmlPullParser;

public final class NoEndnoteHandler extends ElementHandler
{

  @Override
  public final QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "noEndnote");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context)
  {
    if (context instanceof XSectionProperties)
    {
      ((XSectionProperties)context).setNoEndnote();
    }

    // No object is produced for this element.
    return null;
  }
}
