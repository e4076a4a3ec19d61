/*
 * Handles the bgColor element by building an XPOIColor from its attributes and setting it as the
 * background color of the enclosing XPOIPatternFill. It returns null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIColor;
import org.apache.poi.xssf.usermodel.XPOIPatternFill;
import org.xmlpull.v1.XmlPullParser;

public final class BgColorParser extends ElementHandler
{
    private static final QualifiedName  tag;

    static {
        tag = QualifiedName.intern(
            "http://schemas.openxmlformats.org/spreadsheetml/2006/main",
            "bgColor");
    }

    public BgColorParser() {}

    @Override
    public final QualifiedName getTagName() {
        return BgColorParser.tag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser parser, final XPOIStubObject parent) {
        final XPOIStubObject element = super.parseElement(parser, parent);
        // The cast below requires the parent to be an XPOIPatternFill. A parent of any other type
        // throws ClassCastException.
        final XPOIColor      color   = new XPOIColor(element);

        ((XPOIPatternFill) parent).setBackgroundColor(color);

        return null;
    }
}
