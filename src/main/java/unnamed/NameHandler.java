/*
 * Passes the name element's val attribute to the enclosing StyleSetter through setStringValue,
 * returning null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Name element handler
 * This contains the font name for the current font
 */
public final class NameHandler extends ElementHandler
{
   private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "name");

   @Override
   public final QualifiedName getTagName()
   {
      return tagName;
   }

   @Override
   public final XPOIStubObject parseElement(XmlPullParser parser,
         XPOIStubObject parent)
   {
      // The value is forwarded unchanged, so an absent val arrives at setStringValue as null.
      XPOIStubObject current = super.parseElement(parser, parent);
      
      ((StyleSetter)parent).setStringValue(current.getAttribute("val"));

      return null;
   }
}
