/*
 * Turns the i element's val attribute into a boolean and passes it to the enclosing StyleSetter
 * through setSecondBooleanValue, returning null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public final class ItalicHandler extends ElementHandler
{
   private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "i");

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
        // A missing val counts as true, as do "true", "on" and "1". Any other text, such as "0" or
        // "TRUE", gives false because matching is exact.
        String value = current.getAttribute("val");
        ((StyleSetter)parent).setSecondBooleanValue((value == null) || value.equals("true") || value.equals("on") || value.equals("1"));
      }
      
      return null;
   }
}
