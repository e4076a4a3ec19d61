/*
 * Registers a custom number format. For a numFmt element whose parent is numFmts, its numFmtId and
 * formatCode attributes are stored in NumberFormatRegistry; under any other parent the element is
 * ignored.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public final class NumFmtHandler extends ElementHandler
{

  private final static QualifiedName tagName = QualifiedName.intern
			("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "numFmt");

	@Override
	public final QualifiedName getTagName() 
	{
		return tagName;
	}

	@Override
  public final XPOIStubObject parseElement(XmlPullParser parser,
      XPOIStubObject parent) 
  {
    XPOIStubObject stub = super.parseElement(parser, parent);
    
    if ((parent != null) && (parent.getQualifiedName() != null) 
         && (parent.getQualifiedName().getLocalName().equals("numFmts")))
    {
      String code = stub.getAttribute("formatCode");
      String idStr = stub.getAttribute("numFmtId");

      // Both attributes are needed, and if either is missing nothing is stored.
      if ((code != null) && (idStr != null))
      {
        int value = 0;
        // An id that is not a decimal integer falls back to 0. For example, "164" stores under
        // 164, while "x1" stores under 0.
        try
        {
          value = Integer.parseInt(idStr);
        }
        catch (Exception exc)
        {
          value = 0;
        }
        
        NumberFormatRegistry.putFormat(value, code);
      }
    }
    
    return null;
  }
}
