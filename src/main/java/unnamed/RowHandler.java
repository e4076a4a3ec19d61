package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIRow;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.xmlpull.v1.XmlPullParser;

/**
 * Creates a row object for each row element, passing the parser and the package context given at
 * construction. A row is made only when the parent is a sheet. For any other parent, null
 * included, an error is logged and null is returned instead of throwing.
 */
public final class RowHandler
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "row");
    /**
     * Package context handed to every row this handler creates.
     */
    private PackageContext dataContext;

    public RowHandler(PackageContext dataContext)
    {
        this.dataContext = dataContext;
    }


    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }


    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject)
    {
        XPOIStubObject rowXPOIStubObject;

        if (!(parentXPOIStubObject instanceof XPOISheet))
        {
            //fail
            AppLog.errorMessage("Parent object must be instance of XPOISheet!");
            rowXPOIStubObject = null;
        }
        else
        {

            rowXPOIStubObject = new XPOIRow(parser, dataContext);
        }
        return rowXPOIStubObject;
    }
}
