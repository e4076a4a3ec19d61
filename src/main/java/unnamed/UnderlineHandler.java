/*
 * Passes the u element's val attribute as an unparsed string to the enclosing StyleSetter through
 * setSecondStringValue, returning null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Underline element handler
 * This indicates underline for the current font
 */
public final class UnderlineHandler extends ElementHandler
{
   private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "u");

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
        // Unlike the boolean handlers, no true or false decision is made here. The raw value is
        // forwarded, so an absent val arrives as null.
        String value = current.getAttribute("val");
        ((StyleSetter)parent).setSecondStringValue(value);
      }

      return null;
   }
}
