/*
 * Handles the theme element: getTagName reports the qualified name it answers to, and parseElement
 * builds a Theme from the parser.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.Theme;
import org.xmlpull.v1.XmlPullParser;

public final class ThemeFactory extends ElementHandler {

    @Override
    public QualifiedName getTagName() {
        return DrawingMlNames.themeName;
    }

    @Override
    public XPOIStubObject parseElement(XmlPullParser xpp, XPOIStubObject ph) {
        return new Theme(xpp);
    }
}
