/*
 * Builds a Numbering object for each WML num element from the parser and the document context
 * given at construction. The tag name is interned once in the constructor and returned by
 * getTagName.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.Numbering;
import org.xmlpull.v1.XmlPullParser;

/**
 * Can be used to process num tags in WML-documents
 * 
 */
public final class NumHandler extends ElementHandler
{
  private QualifiedName m_FullName;

  @Override
  public final QualifiedName getTagName()
  {
    return m_FullName;
  }

  private DocumentContext context;

  public NumHandler(DocumentContext context)
  {
    this.context = context;
    m_FullName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "num");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser pParser, XPOIStubObject pElement)
  {
    // Unlike the attribute handlers, this returns a new object rather than null.
    return new Numbering(pParser, context);
  }
}
