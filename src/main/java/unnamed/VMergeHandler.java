/*
 * Handles w:vMerge inside table cell properties by reducing the merge state to one of two strings.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.TableCellProperties;
import org.xmlpull.v1.XmlPullParser;

public final class VMergeHandler extends ElementHandler
{
    private final QualifiedName m_FullName;

    @Override
    public final QualifiedName getTagName() {
        return m_FullName;
    }


  public VMergeHandler()
  {
    m_FullName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vMerge");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context)
  {
    if (context instanceof TableCellProperties)
    {
      TableCellProperties tcp = (TableCellProperties)context;
      // Only a val equal to "restart", ignoring case, starts a merge. An absent val or any other
      // value, such as "continue" or "restarted", is stored as "continue".
      if ((parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val") != null) && ("restart".equalsIgnoreCase(parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"))))
      {
        tcp.setVmerge("restart");
      }
      else
      {
        tcp.setVmerge("continue");
      }
    }

    return null;
  }
}
