/*
 * Handles the drawingml clrScheme element. It takes the shared XPOIColorScheme from getInstance,
 * sets its name from the element's name attribute and returns that same object. Every clrScheme
 * element therefore updates one shared scheme rather than creating its own.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIColorScheme;
import org.xmlpull.v1.XmlPullParser;

public final class ColorSchemeParser extends ElementHandler {
    private static final QualifiedName  tag;

    static {
        tag = QualifiedName.intern(
            "http://schemas.openxmlformats.org/drawingml/2006/main", "clrScheme");
    }

    public ColorSchemeParser() {}

    @Override
    public final QualifiedName getTagName() {
        return ColorSchemeParser.tag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser parser, final XPOIStubObject parent) {
        // Uses the scheme from XPOIColorScheme.getInstance() rather than a new one.
        final XPOIColorScheme scheme    = XPOIColorScheme.getInstance();
        final XPOIStubObject  element   = super.parseElement(parser, parent);
        final String    name      = element.getAttribute("name");

        // A missing name leaves whatever name the shared scheme already has in place.
        if (name != null) {
            scheme.setColorSchemeName(name);
        }

        return scheme;
    }
}
