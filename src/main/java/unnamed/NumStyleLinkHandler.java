/*
 * Stores the val of a WML numStyleLink element on the enclosing abstract numbering definition
 * through setNumStyleLink. Nothing is created, so null is returned.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.AbstractNumbering;
import org.xmlpull.v1.XmlPullParser;

/** Can be used to process numStyleLink tags in WML-documents
 * 
 */
public final class NumStyleLinkHandler extends ElementHandler
{
  @Override
  public final QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numStyleLink");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser pParser, XPOIStubObject pElement)
  {
    // The cast comes first, so a parent other than AbstractNumbering throws ClassCastException
    // before the superclass parse runs.
    final AbstractNumbering numbering = (AbstractNumbering) pElement;
    final XPOIStubObject stubObj = super.parseElement(pParser, pElement);
    final String numStyleId = stubObj.getAttribute("val");
    numbering.setNumStyleLink(numStyleId);
    return null;
  }
}
