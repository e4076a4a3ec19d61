/*
 * Collects a table's grid column widths, in document order, from its gridCol children. The widths
 * sit in an int array that grows as columns are read, and columnWidthLength counts the filled
 * slots.
 */
package org.apache.poi.xslf.usermodel;

import java.util.Iterator;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class TableGrid extends XSLFRoundtripContainer
{
    private int[] columnWidths;
    private int columnWidthLength;

    public TableGrid(XmlPullParser paramXmlPullParser)
    {
        super(paramXmlPullParser);
        this.columnWidths = new int[4];
    }

    public final int getColumnCount()
    {
        return columnWidthLength;
    }

    /**
     * Bounds are checked against the number of columns read, not the array length, so spare slots
     * are never returned.
     */
    public final int getColumnWidth(int paramInt)
    {
        if ((paramInt < 0) || (paramInt >= columnWidthLength)) {
            throw new IndexOutOfBoundsException();
        }
        return columnWidths[paramInt];
    }

    @Override
    public final void parseBody()
    {
        Iterator localIterator = iterator();
        while (localIterator.hasNext())
        {
            XPOIStubObject localXPOIStubObject = (XPOIStubObject)localIterator.next();
            if (localXPOIStubObject.getQualifiedName().equals(DrawingMlNames.gridColName))
            {
                // The "w" attribute must be a decimal integer, or parseInt throws
                // NumberFormatException.
                int i = Integer.parseInt(localXPOIStubObject.getAttribute("w"));
                // Grow the width array in steps of four
                if (columnWidths.length <= columnWidthLength)
                {
                    // The array is only full when its length equals the count, so it grows to
                    // count + 4. The fifth column turns 4 slots into 8 and copies the first four
                    // widths across.
                    int[] arrayOfInt = new int[columnWidthLength + 4];
                    System.arraycopy(columnWidths, 0, arrayOfInt, 0, columnWidthLength);
                    columnWidths = arrayOfInt;
                }
                columnWidths[(columnWidthLength++)] = i;
            }
        }
    }
}
