/*
 * Parses the integer val of an ilvl element and sets it as the list level on the enclosing
 * XListProperties. The stub from the base handler is used only to read the attribute, and null is
 * returned.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XListProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Handles ilvl element inside numPr elements of run and paragraph elements.
 */
public final class ListLevelHandler extends ElementHandler {
    /**
     * Default constructor.
     */
    public ListLevelHandler() {
        super();
    }

    /**
     * Gets the element name.
     */
    @Override
    public final QualifiedName getTagName() {
        return QualifiedName.intern(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "ilvl");
    }

    /**
     * Set the level.
     */
    @Override
    public final XPOIStubObject parseElement(
        XmlPullParser parser,
        XPOIStubObject parent) {
        XPOIStubObject stub = super.parseElement(parser, parent);
        String levelString = stub.getAttribute("val");
        // Parsing happens before the parent check, so a val that is not a plain integer throws
        // NumberFormatException under any parent; val "2" sets level 2.
        int level = Integer.parseInt(levelString);

        if (parent instanceof XListProperties) {
            XListProperties list = (XListProperties) parent;
            list.setLevel(level);
        }
        return null;
    }
}
