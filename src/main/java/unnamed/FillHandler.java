/*
 * Creates an XPOIFill from the parser for each fill element, adds it to the shared FillRegistry in
 * arrival order, and returns it as the element's object.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIFill;
import org.xmlpull.v1.XmlPullParser;

/**
 * Fill element handler
 * Registers each parsed fill.
 */
public final class FillHandler extends ElementHandler
{
   private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "fill");

   @Override
   public final QualifiedName getTagName()
   {
      return tagName;
   }

   @Override
   public final XPOIStubObject parseElement(XmlPullParser parser,
         XPOIStubObject parent)
   {
      XPOIFill current = new XPOIFill(parser);
      
      // Registration happens at the start tag, before any child element of the fill has been
      // handled.
      FillRegistry.getInstance().addFill(current);
     
      return current;
   }
}
