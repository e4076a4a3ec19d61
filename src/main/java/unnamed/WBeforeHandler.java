/*
 * Handles w:wBefore by storing its w attribute as the width-before of the enclosing table row
 * properties.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.TableRowProperties;
import org.xmlpull.v1.XmlPullParser;

public final class WBeforeHandler extends ElementHandler
{

  @Override
  public final QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "wBefore");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context)
  {
    if (context instanceof TableRowProperties)
    {
      String w = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w");
      // A missing w leaves the row unchanged, and a non-integer value such as "12.5" makes
      // parseInt throw NumberFormatException.
      if (w != null)
      {
        ((TableRowProperties)context).setWidthBefore(Integer.parseInt(w));
      }
    }

    return null;
  }
}
