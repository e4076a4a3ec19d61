/*
 * Creates an XPOIGradientFill from the parser for a gradientFill element, attaches it to the
 * parent fill, and returns it.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIFill;
import org.apache.poi.xssf.usermodel.XPOIGradientFill;
import org.xmlpull.v1.XmlPullParser;

public final class GradientFillHandler extends ElementHandler
{
   private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "gradientFill");

   @Override
   public final QualifiedName getTagName()
   {
      return tagName;
   }

   @Override
   public final XPOIStubObject parseElement(XmlPullParser parser,
         XPOIStubObject parent)
   {
      // The parent is cast to XPOIFill without a check, so any other parent type raises
      // ClassCastException.
      XPOIGradientFill current = new XPOIGradientFill(parser);

      ((XPOIFill)parent).setGradientFill(current);
      
      return current;
   }
}
