/*
 * Sets the shadow flag of an enclosing XPOIRunProperties from the shadow element's val attribute,
 * the same way the outline element is handled. Other parent types are ignored, and the method
 * returns null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIRunProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Shadow element handler
 * Sets the shadow flag on run properties.
 */
public final class ShadowHandler extends ElementHandler
{
   private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "shadow");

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
         // A missing val gives true, as does "true", "on" or "1". For example, "false" or "0"
         // gives false, and because matching is exact, "TRUE" also gives false.
         String shadowVal = current.getAttribute("val");
         
         if (parent instanceof XPOIRunProperties)
         {
         	((XPOIRunProperties)parent).setShadow((shadowVal == null) || shadowVal.equals("true") || shadowVal.equals("on") || shadowVal.equals("1"));
         }
      }

      return null;
   }
}
