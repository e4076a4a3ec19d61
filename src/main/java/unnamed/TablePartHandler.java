/*
 * Loads a table into the sheet set through setSheet when a tablePart element finishes. Its id
 * attribute is read from the parsed child stub and passed to loadTable. Nothing happens when the
 * stub, the id or the sheet is null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.xmlpull.v1.XmlPullParser;

public final class TablePartHandler
    extends ElementHandler
{
    private static final QualifiedName qName = new QualifiedName(
        "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "tablePart");
    /**
     * Sheet that receives loaded tables. Until setSheet is called it stays null and no table is
     * loaded.
     */
    private XPOISheet sheet;

    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }


    public final void setSheet(XPOISheet sheet)
    {
        this.sheet = sheet;
    }


    @Override
    public final void finishElement(XmlPullParser xpp, XPOIStubObject parentStubObject, XPOIStubObject childStubObject)
    {
        if (childStubObject != null)
        {
            String id = childStubObject.getAttribute("id");
            if (id != null)
            {
                if (sheet != null)
                {
                    sheet.loadTable(id);
                }
            }
        }
    }
}
