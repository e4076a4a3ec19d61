package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XTable;
import org.xmlpull.v1.XmlPullParser;

/**
 * Handles gridCol elements inside table grids.
 */
public final class GridColumnHandler extends ElementHandler {
    private QualifiedName m_FullName;

    @Override
    public final QualifiedName getTagName()
    {
      return m_FullName;
    }

    /**
     * Default constructor. 
     */
    public GridColumnHandler() {
        super();

        this.m_FullName =
            QualifiedName.intern(
                "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                "gridCol");
    }

    /**
     * Set the column width.
     */
    @Override
    public final XPOIStubObject parseElement(
        XmlPullParser parser,
        XPOIStubObject parent) {
        // The width.

        if (parent instanceof XTable) {
            XTable table = (XTable) parent;
            String widthString = parser.getAttributeValue(
                "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                "w");
            // Integer.parseInt throws NumberFormatException when the w attribute is absent or not
            // a plain integer; such a gridCol records a width of 0, as the schema takes an omitted
            // width, so the later columns keep their places in the grid.
            int width;
            try {
                width = Integer.parseInt(widthString);
            } catch (NumberFormatException e) {
                width = 0;
            }
            table.addGridColumnWidth(width);
        }
        // Returning null means no child object is created for this element; the width is recorded
        // directly on the enclosing table.
        return null;
    }
}
