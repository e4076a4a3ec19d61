/*
 * Holds one table row: its height and its cells in order. parseBody gives each cell its position
 * in the row as its column index. setRowIndex then gives one row index to all of them, so it must
 * come after parseBody has collected the cells.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

public class TableRow extends XSLFRoundtripContainer
{
    private int height;
    private ArrayList cells;

    public TableRow(XmlPullParser paramXmlPullParser)
    {
        super(paramXmlPullParser);
        this.cells = new ArrayList();
    }

    public final int getHeight()
    {
        return height;
    }

    public final Iterable getCells()
    {
        return cells;
    }

    @Override
    public final void parseBody()
    {
        // The "h" attribute is required; a missing or non-numeric value makes parseInt throw.
        this.height = Integer.parseInt(getAttribute("h"));
        Iterator localIterator = iterator();
        while (localIterator.hasNext())
        {
            XPOIStubObject localXPOIStubObject = (XPOIStubObject)localIterator.next();
            if ((localXPOIStubObject instanceof TableCell))
            {
                TableCell localTableCell = (TableCell)localXPOIStubObject;
                // The index is the number of cells already collected, so the cells get 0, 1, 2 and
                // so on whatever their gridSpan.
                localTableCell.setColumnIndex(cells.size());
                cells.add(localTableCell);
            }
        }
    }

    public final void setRowIndex(int paramInt)
    {
        Iterator localIterator = cells.iterator();
        while (localIterator.hasNext()) {
            ((TableCell)localIterator.next()).setRowIndex(paramInt);
        }
    }
}
