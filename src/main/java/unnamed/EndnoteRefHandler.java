/*
 * Handles w:endnoteRef by flagging the enclosing character run. The element yields no object of
 * its own and is ignored outside a run.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.xmlpull.v1.XmlPullParser;

public final class EndnoteRefHandler extends ElementHandler
{
    private final QualifiedName m_FullName;

    @Override
    public final QualifiedName getTagName() {
        return m_FullName;
    }


  /**
   * The qualified name is interned once here and then returned unchanged by getTagName.
   */
  public EndnoteRefHandler()
  {
    m_FullName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "endnoteRef");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context)
  {
    if (context instanceof XCharacterRun)
    {
      ((XCharacterRun)context).setEndnoteRef();
    }

    return null;
  }
}
