package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.TableStyleProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Builds a TableStyleProperties object for each w:tblStylePr element; the element is named through
 * getTag rather than m_FullName.
 */
public final class TableStylePropertiesHandler extends ElementHandler
{

  @Override
  public final QualifiedName getTag()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblStylePr");
  }

  @Override
  public final XPOIStubObject parse(XmlPullParser parser, XPOIStubObject context)
  {
    return new TableStyleProperties(parser);
  }
}
