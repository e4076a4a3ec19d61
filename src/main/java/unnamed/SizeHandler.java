/*
 * Parses the sz element's val attribute as a double and passes it to the enclosing StyleSetter
 * through setDoubleValue, returning null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Size element handler
 * This contains the font height for the current font
 */
public final class SizeHandler extends ElementHandler
{
   private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sz");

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
         // Values such as "11" or "10.5" parse directly. A missing val throws
         // NullPointerException, and non-numeric text throws NumberFormatException.
         double dTmp = Double.parseDouble(current.getAttribute("val"));
         
         ((StyleSetter)parent).setDoubleValue(dTmp);
      }

      return null;
   }
}
