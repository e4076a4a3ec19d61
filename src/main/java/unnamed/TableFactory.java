/*
 * Creates the model objects for a table, its grid, rows, cells and properties, and table style
 * lists and styles, chosen by the parser's current local name. Each branch builds its object
 * directly from the same parser, and the placeholder argument is never read.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.TableCellTextStyle;
import org.apache.poi.xslf.model.TableProperties;
import org.apache.poi.xslf.model.TableStyle;
import org.apache.poi.xslf.model.TableStyle.TableStyleOption;
import org.apache.poi.xslf.model.TableStyleList;
import org.apache.poi.xslf.usermodel.Table;
import org.apache.poi.xslf.usermodel.TableCell;
import org.apache.poi.xslf.usermodel.TableCellProperties;
import org.apache.poi.xslf.usermodel.TableGrid;
import org.apache.poi.xslf.usermodel.TableRow;
import org.xmlpull.v1.XmlPullParser;

public final class TableFactory extends StubFactory {

    public TableFactory(QualifiedName namespace) {
        super(namespace);
    }

    @Override
    public XPOIStubObject parseElement(XmlPullParser xpp, XPOIStubObject ph) {
        // Names are compared in the order written. "gridCol" gets only the generic stub object,
        // while the nine table style part names share TableStyleOption; for example, "band1H" and
        // "lastRow" both become a TableStyleOption. Any name outside these twenty yields null.
        return xpp.getName().equals("tbl") ? new Table(xpp) :
                xpp.getName().equals("tblGrid") ? new TableGrid(xpp) :
                        xpp.getName().equals("tblPr") ? new TableProperties(xpp) :
                                xpp.getName().equals("tblStyleLst") ? new TableStyleList(xpp) :
                                        xpp.getName().equals("tblStyle") ? new TableStyle(xpp) :
                                                xpp.getName().equals("tr") ? new TableRow(xpp) :
                                                        xpp.getName().equals("tc") ? new TableCell(xpp) :
                                                                xpp.getName().equals("tcTxStyle") ? new TableCellTextStyle(xpp) :
                                                                        xpp.getName().equals("tcPr") ? new TableCellProperties(xpp) :
                                                                                xpp.getName().equals("gridCol") ? new XPOIStubObject(xpp) :
                                                                                        xpp.getName().equals("wholeTbl") || xpp.getName().equals("band1H") || xpp.getName().equals("band2H") || xpp.getName().equals("band1V") || xpp.getName().equals("band2V") || xpp.getName().equals("firstCol") || xpp.getName().equals("firstRow") || xpp.getName().equals("lastCol") || xpp.getName().equals("lastRow") ? new TableStyleOption(xpp) : null;
    }
}
