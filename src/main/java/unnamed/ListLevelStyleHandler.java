/*
 * Parses the integer val of an ilvl element inside style numbering and sets it as the level on the
 * enclosing XListPropertiesStyle. Unlike ListLevelHandler, it casts the parent without a check, so
 * any other parent type throws ClassCastException. Null is returned.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XListPropertiesStyle;
import org.xmlpull.v1.XmlPullParser;

/**
 * Handles ilvl element inside numPr elements of styles.
 */
public final class ListLevelStyleHandler extends ElementHandler {
    /**
     * Default constructor.
     */
    public ListLevelStyleHandler() {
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
        // A val that is not a plain integer throws NumberFormatException here, before the cast is
        // reached.
        int level = Integer.parseInt(levelString);
        XListPropertiesStyle list = (XListPropertiesStyle) parent;
        list.setLevel(level);
        return null;
    }
}
