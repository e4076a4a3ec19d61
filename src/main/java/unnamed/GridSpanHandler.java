/*
 * Reads the val attribute of a gridSpan element and stores it as the column span of the enclosing
 * table cell properties. The handler builds no object of its own, so parseElement returns null
 * after writing into the parent.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.TableCellProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Handles gridSpan elements inside table cell properties.
 */
public final class GridSpanHandler extends ElementHandler {
    /**
     * Interned once in the constructor, so getTagName returns the same name on every call.
     */
    private final QualifiedName m_FullName;

    @Override
    public final QualifiedName getTagName() {
        return m_FullName;
    }

    /**
     * Default constructor.
     */
    public GridSpanHandler() {
        super();

        this.m_FullName =
            QualifiedName.intern(
                "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                "gridSpan");
    }

    /**
     * Set the column span.
     */
    @Override
    public final XPOIStubObject parseElement(
        XmlPullParser parser,
        XPOIStubObject parent) {
        String value = parser.getAttributeValue(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "val");
        // A gridSpan with no val, or under any other parent, changes nothing; a val that is not a
        // plain integer makes Integer.parseInt throw NumberFormatException out of this method.
        if ((parent instanceof TableCellProperties) && (value != null)) {
            TableCellProperties tableCell = (TableCellProperties) parent;
            tableCell.setGridspan(Integer.parseInt(value));
        }
        return null;
    }
}
