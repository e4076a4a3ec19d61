/*
 * Wraps the fgColor element's attributes in an XPOIColor and sets it as the foreground color of
 * the parent, which is cast to XPOIPatternFill.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIColor;
import org.apache.poi.xssf.usermodel.XPOIPatternFill;
import org.xmlpull.v1.XmlPullParser;

/**
 * Foreground color element handler
 */
public final class FgColorHandler extends ElementHandler
{
   private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "fgColor");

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
      
  		// The color is built from the attribute stub returned by super.parseElement, not read from
  		// the parser directly.
  		XPOIColor dbgColor = new XPOIColor(current);
      ((XPOIPatternFill)parent).setForegroundColor(dbgColor);
         
      // Any parent that is not an XPOIPatternFill raises ClassCastException at the cast above.
      return null;
   }
}
