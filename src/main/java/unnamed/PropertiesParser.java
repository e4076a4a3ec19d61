/*
 * Parser that hands every element a new ElementHandler, whatever its name or parent.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public final class PropertiesParser extends XmlObjectReader
{
   @Override
   protected final ElementHandler findHandler(XmlPullParser p, XPOIStubObject t)
   {
      return new ElementHandler();
   }
}
