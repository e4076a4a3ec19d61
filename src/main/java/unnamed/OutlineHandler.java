/*
 * Sets the outline flag of an enclosing XPOIRunProperties from the outline element's val
 * attribute. Other parent types are left untouched, and the method returns null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIRunProperties;
import org.xmlpull.v1.XmlPullParser;

public final class OutlineHandler extends ElementHandler
{
   private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "outline");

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
        // No val means true, as do "true", "on" and "1". Anything else, such as "0" or "false",
        // means false.
        String value = current.getAttribute("val");

        if (parent instanceof XPOIRunProperties)
        {
        	((XPOIRunProperties)parent).setOutline((value == null) || value.equals("true") || value.equals("on") || value.equals("1"));
        }
      }

      return null;
   }
}
