/*
 * Handles w:tcW by copying the width and its type onto the enclosing table cell properties.
 * Outside cell properties the element has no effect.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.TableCellProperties;
import org.xmlpull.v1.XmlPullParser;

public final class TcWHandler extends ElementHandler
{
    private final QualifiedName m_FullName;

    @Override
    public final QualifiedName getTagName() {
        return m_FullName;
    }


  public TcWHandler()
  {
    m_FullName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tcW");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context)
  {
    if (context instanceof TableCellProperties)
    {
      String w = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w");
      // Each attribute is applied only when present, so a tcW with only a type leaves the stored
      // width unchanged. A non-integer w such as "50%" makes parseInt throw.
      if (w != null)
      {
        ((TableCellProperties)context).setWidth(Integer.parseInt(w));
      }
      String type = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
      if (type != null)
      {
        ((TableCellProperties)context).setWidthType(type);
      }
    }

    return null;
  }
}
