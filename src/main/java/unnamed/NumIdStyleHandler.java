/*
 * Parses the integer val of a numId element inside style numbering and stores it on the enclosing
 * XListPropertiesStyle. It shares its element name with NumIdHandler but casts the parent without
 * a check, so any other parent throws ClassCastException. Null is returned.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XListPropertiesStyle;
import org.xmlpull.v1.XmlPullParser;

/**
 * Represents numId elements(part level).
 */
public final class NumIdStyleHandler extends ElementHandler {
    /**
     * Gets the element name.
     */
    @Override
    public final QualifiedName getTagName() {
        return QualifiedName.intern(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "numId");
    }

    /**
     * Set the list properties.
     */
    @Override
    public final XPOIStubObject parseElement(
        XmlPullParser parser,
        XPOIStubObject parent) {
        // Get the numId.
        XPOIStubObject numberStub = super.parseElement(parser, parent);
        String numberString = numberStub.getAttribute("val");
        // A val that is not a plain integer throws NumberFormatException here, before the cast.
        int numId = Integer.parseInt(numberString);
        XListPropertiesStyle lisp = (XListPropertiesStyle) parent;
        lisp.setNumId(numId);
        return null;
    }
}
