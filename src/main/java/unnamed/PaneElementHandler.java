/*
 * Turns a pane element into a view pane. The base parser reads the attributes into a temporary
 * stub, and each attribute that is present is copied onto a new view pane. The pane is then
 * attached to the sheet two levels up, which is the parent of the enclosing object. Absent
 * attributes leave the pane's own values untouched.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.apache.poi.xssf.usermodel.XPOIViewPane;
import org.xmlpull.v1.XmlPullParser;

public final class PaneElementHandler
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "pane");

    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser xpp, XPOIStubObject parentXPOIStubObject)
    {
        XPOIStubObject tempXPOIStubObject = super.parseElement(xpp, parentXPOIStubObject);

        XPOIViewPane viewPane = new XPOIViewPane();

        String attr = tempXPOIStubObject.getAttribute("activePane");
        if (attr != null)
        {
            viewPane.setActivePaneValue(attr);
        }

        attr = tempXPOIStubObject.getAttribute("state");
        if (attr != null)
        {
            viewPane.setViewPaneState(attr);
        }

        // A single topLeftCell reference such as "B3" sets both the left visible column and the
        // top visible row, as 0-based indexes (column 1, row 2).
        attr = tempXPOIStubObject.getAttribute("topLeftCell");
        if (attr != null)
        {
            viewPane.setLeftVisibleCellColumn(CellAddress.columnToNumber(attr) - 1);
            viewPane.setTopVisibleCellRow(CellAddress.rowNumber(attr) - 1);
        }

        attr = tempXPOIStubObject.getAttribute("xSplit");
        if (attr != null)
        {
            // xSplit and ySplit are parsed as doubles, so a value that is not a number throws
            // NumberFormatException out of this method.
            viewPane.setXSplit(Double.parseDouble(attr));
        }

        attr = tempXPOIStubObject.getAttribute("ySplit");
        if (attr != null)
        {
            viewPane.setYSplit(Double.parseDouble(attr));
        }

        // The pane is attached only when the grandparent is a sheet. Otherwise it is built and
        // dropped, and only the temporary stub is returned.
        if (parentXPOIStubObject != null && parentXPOIStubObject.getParent() != null && parentXPOIStubObject.getParent() instanceof XPOISheet)
        {
            ((XPOISheet) parentXPOIStubObject.getParent()).setViewPane(viewPane);
        }

        return tempXPOIStubObject;
    }
}
