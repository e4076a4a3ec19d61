/*
 * Reads the family element's val attribute as an integer and passes it to the enclosing
 * StyleSetter through setSecondIntValue, returning null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Family element handler
 * This contains the font family for the current font
 */
public final class FamilyHandler extends ElementHandler
{
   private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "family");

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
    		// When val is missing or is not a decimal integer, Integer.parseInt throws
    		// NumberFormatException.
    		int iTmp = Integer.parseInt(current.getAttribute("val"));
         ((StyleSetter)parent).setSecondIntValue(iTmp);
      }
      return null;
   }
}
