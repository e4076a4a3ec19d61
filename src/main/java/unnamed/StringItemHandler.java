/*
 * Creates a string item for each si element, bound to the workbook and package context given at
 * construction. The parser and the parent are not used, and nothing is attached to the parent
 * here. The new item is returned to the caller.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIStringItem;
import org.xmlpull.v1.XmlPullParser;

public final class StringItemHandler
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "si");
    private PackageContext dataContext;
    private ExcelWorkbook workbookContext;

    public StringItemHandler(ExcelWorkbook workbookContext, PackageContext dataContext)
    {
        this.dataContext = dataContext;
        this.workbookContext = workbookContext;
    }


    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }


    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject)
    {
        XPOIStubObject stubObject = new XPOIStringItem(workbookContext,this.dataContext);
        return stubObject;
    }
}
