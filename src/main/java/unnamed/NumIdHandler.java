/*
 * Parses the integer val of a numId element and stores it on the enclosing object, which may be a
 * list level definition or a paragraph's list properties. Parents of any other type are ignored,
 * and null is returned because no child object is built.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XListLevel;
import org.apache.poi.xwpf.usermodel.XListProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Represents numId elements(paragraphs and document level).
 */
public final class NumIdHandler extends ElementHandler {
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
        // Parsing happens before the parent check, so a val that is not a plain integer throws
        // NumberFormatException under any parent.
        int numId = Integer.parseInt(numberString);

        if (parent instanceof XListLevel) {
            XListLevel list = (XListLevel) parent;
            list.setNumId(numId);
        } else if (parent instanceof XListProperties) {
            XListProperties lisp = (XListProperties) parent;
            lisp.setNumId(numId);
        }
        return null;
    }
}
