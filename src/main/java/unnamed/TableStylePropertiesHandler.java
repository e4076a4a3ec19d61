/*
 * Maps w:tblStylePr to properties built from the parser, ignoring the enclosing object. The new
 * object is returned rather than attached to the context here.
 */
package unnamed;

import org.apache.poi.xwpf.model.CustomStyleProperties;
import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Builds a CustomStyleProperties object for each w:tblStylePr element.
 */
public final class TableStylePropertiesHandler extends ElementHandler
{

  @Override
  public final QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblStylePr");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context)
  {
    return new CustomStyleProperties(parser);
  }
}
