/*
 * Turns a WML docDefaults element into a DefaultStyle built from the parser. The inherited
 * finishElement then parses its body and, since no registry is set, adds it to the shared
 * DocumentContext style sheet.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.DefaultStyle;
import org.xmlpull.v1.XmlPullParser;

public final class DocDefaultsHandler extends StyleHandler
{
    @Override
    public final QualifiedName getTagName()
    {
        return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "docDefaults");
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser pParser, XPOIStubObject pElement)
    {
        return new DefaultStyle(pParser);
    }

}
