/*
 * Passes the scheme element's val attribute to the enclosing StyleSetter through
 * setThirdStringValue, returning null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public final class SchemeHandler extends ElementHandler
{
   private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "scheme");

   @Override
   public final QualifiedName getTagName()
   {
      return tagName;
   }

   @Override
   public final XPOIStubObject parseElement(XmlPullParser parser,
         XPOIStubObject parent)
   {
      // The val string is forwarded unchanged, including null when the attribute is absent.
      XPOIStubObject current = super.parseElement(parser, parent);
      
      ((StyleSetter)parent).setThirdStringValue(current.getAttribute("val"));
      
      return null;
   }
}
