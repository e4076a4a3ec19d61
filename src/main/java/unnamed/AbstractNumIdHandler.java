/*
 * Reads the val attribute of a w:abstractNumId element as an integer and stores it on the
 * enclosing Numbering, producing no object of its own.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.Numbering;
import org.xmlpull.v1.XmlPullParser;

public final class AbstractNumIdHandler extends ElementHandler
{

  @Override
  public final QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "abstractNumId");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context)
  {
    // The base parse result is read only for val; Integer.parseInt throws NumberFormatException
    // when val is absent or not numeric, for example "abc".
    XPOIStubObject stubObject = super.parseElement(parser, null);
    int val = Integer.parseInt(stubObject.getAttribute("val"));
    ((Numbering)context).setAbstractNumId(val);

    return null;
  }
}
