/*
 * Turns the strike element's val attribute into a boolean and passes it to the enclosing
 * StyleSetter through setFlag, returning null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Strike element handler
 * This indicates strikeout for the current font
 */
public final class StrikeHandler extends ElementHandler
{
   private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "strike");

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
        // An absent val turns strikeout on, as do "true", "on" and "1". Any other value, such as
        // "0", turns it off.
        String value = current.getAttribute("val");
        ((StyleSetter)parent).setFlag((value == null) || value.equals("true") || value.equals("on") || value.equals("1"));
      }

      return null;
   }
}
