/*
 * Handles w:vAlign by applying the val attribute to whichever encloses it, table cell properties
 * or section properties. In any other context the value is read and discarded.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.TableCellProperties;
import org.apache.poi.xwpf.usermodel.XSectionProperties;
import org.xmlpull.v1.XmlPullParser;

public final class VAlignHandler extends ElementHandler
{

  @Override
  public final QualifiedName getTagName()
  {
    return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vAlign");
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context)
  {
    String alignVal = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
    if (alignVal != null)
    {
      // Interning makes equal alignment strings share one instance. A null value is left as it is,
      // so an absent val is passed on as null.
      alignVal = alignVal.intern();
    }
    if (context instanceof TableCellProperties)
    {
      ((TableCellProperties)context).setValign(alignVal);
    }
    else if (context instanceof XSectionProperties)
    {
      ((XSectionProperties)context).setVAlign(alignVal);
    }

    return null;
  }
}
