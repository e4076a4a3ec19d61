/*
 * Reads the charset element's val attribute as an integer and passes it to the enclosing
 * StyleSetter through setIntValue, returning null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Character Set element handler
 * This contains the character set designation for the current font
 */
public final class CharsetHandler extends ElementHandler
{
   private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "charset");

   @Override
   public final QualifiedName getTagName()
   {
      return tagName;
   }

   @Override
   public final XPOIStubObject parseElement(XmlPullParser parser,
         XPOIStubObject parent)
   {
      XPOIStubObject current = super.parseElement(parser, parent);
      
      if (parent != null)
      {
    		// Integer.parseInt throws NumberFormatException when val is absent or is not a decimal
    		// integer; for example, "0" gives 0.
    		int iTmp= Integer.parseInt(current.getAttribute("val"));
         ((StyleSetter)parent).setIntValue(iTmp);
      }
      return null;
   }
}
