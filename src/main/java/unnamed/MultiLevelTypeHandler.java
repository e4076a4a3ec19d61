/*
 * Stores the val of a WML multiLevelType element on the enclosing abstract numbering definition.
 * It reads the value from the stub that the superclass parse builds and returns no child object.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.AbstractNumbering;
import org.xmlpull.v1.XmlPullParser;

/** Can be used to process multiLevelType tags in WML-documents
 * 
 */
public final class MultiLevelTypeHandler extends ElementHandler
{
  @Override
  public final QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "multiLevelType");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser pParser, XPOIStubObject pElement)
  {
    // The cast comes before the superclass parse, so a parent that is not an AbstractNumbering
    // throws ClassCastException before anything is read.
    final AbstractNumbering numbering = (AbstractNumbering) pElement;
    final XPOIStubObject stubObj = super.parseElement(pParser, pElement);
    final String val = stubObj.getAttribute("val");
    numbering.setMultiLevelType(val);
    return null;
  }
}
