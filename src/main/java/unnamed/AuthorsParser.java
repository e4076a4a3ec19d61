/*
 * Handles the spreadsheetml authors element in two steps. parseElement creates an
 * XPOIAuthorsContainer from the parser and returns it. finishElement then has the object it is
 * handed parse its body. The tag name is interned once in the static block and shared by every
 * instance.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIAuthorsContainer;
import org.xmlpull.v1.XmlPullParser;

public final class AuthorsParser extends ElementHandler {
    private static final QualifiedName tag;

    static {
        tag = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "authors");
    }

    @Override
    public final QualifiedName getTagName() {
        return AuthorsParser.tag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser parser, final XPOIStubObject parent) {
        return new XPOIAuthorsContainer(parser);
    }

    @Override
    public final void finishElement(final XmlPullParser parser, final XPOIStubObject parent, final XPOIStubObject object) {
        // Only an XPOIAuthorsContainer gets parseBody(). Null or any other object is ignored.
        if (object != null && object instanceof XPOIAuthorsContainer) {
            ((XPOIAuthorsContainer)object).parseBody();
        }
    }
}
