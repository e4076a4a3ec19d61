/*
 * Creates an XPOIFont from the parser for each font element, appends it to the shared
 * XPOIFontsContainer, and returns it.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIFont;
import org.apache.poi.xssf.usermodel.XPOIFontsContainer;
import org.xmlpull.v1.XmlPullParser;

/**
 * Font element handler
 * This is for the 2007 Excel font set
 */
public final class FontHandler extends ElementHandler
{
   private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "font");

   @Override
   public final QualifiedName getTagName()
   {
      return tagName;
   }

   @Override
   public final XPOIStubObject parseElement(XmlPullParser parser,
         XPOIStubObject parent)
   {
      XPOIFont current = new XPOIFont(parser);
      
      // The font enters the container when its start tag is read, before any of its child elements
      // are handled.
      XPOIFontsContainer.getInstance().add(current);
      
      return current;
   }
}
