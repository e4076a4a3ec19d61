/*
 * Handles w:abstractNum elements by building an AbstractNumbering from the parser, which is
 * positioned on the element, and passing it the DocumentContext given at construction.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.AbstractNumbering;
import org.xmlpull.v1.XmlPullParser;

public final class AbstractNumHandler extends ElementHandler
{
  private QualifiedName m_FullName;

  @Override
  public final QualifiedName getTagName()
  {
    return m_FullName;
  }


  private DocumentContext m_Context;

  public AbstractNumHandler(DocumentContext context)
  {
    m_Context = context;
    m_FullName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "abstractNum");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parsedStubObject)
  {
    // The parsed-stub argument is ignored, and each element yields a new object bound to the
    // shared context.
    return new AbstractNumbering(parser, m_Context);
  }
}
