/*
 * Builds a content-type entry from the parser's current element: an Override or Default object
 * chosen by local name, or null for any other element. ContentTypes registers one instance for
 * each of the two element names.
 */
package unnamed;

import org.apache.poi.commonxml.container.XPOIDefaultContentType;
import org.apache.poi.commonxml.container.XPOIOverrideContentType;
import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public final class ContentTypesStubFactory extends StubFactory
{
   public ContentTypesStubFactory(QualifiedName name){ super(name); }

   @Override
   public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent)
   {
      return parser.getName().equals("Override") ?
                        new XPOIOverrideContentType(parser) :
                           parser.getName().equals("Default") ?
                              new XPOIDefaultContentType(parser) : null;
   }
}
