package org.apache.poi.xslf.model;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * A table style keyed by its styleId, holding one option set for each table region it defines.
 * Regions the markup does not define stay null.
 */
public class TableStyle
extends XSLFRoundtripContainer
{
    private String styleId;
    private TableStyle$TableStyleOption wholeTbl;
    private TableStyle$TableStyleOption band1H;
    private TableStyle$TableStyleOption band2H;
    private TableStyle$TableStyleOption band1V;
    private TableStyle$TableStyleOption band2V;
    private TableStyle$TableStyleOption firstCol;
    private TableStyle$TableStyleOption firstRow;
    private TableStyle$TableStyleOption lastCol;
    private TableStyle$TableStyleOption lastRow;

    public TableStyle(final XmlPullParser r_PartList)
    {
        super(r_PartList);
    }

    public final String getStyleId()
    {
        return styleId;
    }

    public final TableStyle$TableStyleOption getWholeTbl()
    {
        return wholeTbl;
    }

    @Override
    public final void finishParsing()
    {
        // styleId is taken as given, so it may be null when the attribute is absent.
        // TableStyleList then keys the style under null.
        styleId = getAttribute("styleId");
        // Matching goes by qualified name and then casts. A child whose name matches a region must
        // therefore be a TableStyle$TableStyleOption, or a ClassCastException follows. Children
        // with any other name are ignored, and a repeated region keeps the last one.
        for (XPOIStubObject r_Item : (Iterable<XPOIStubObject>) this)
        {
            if (r_Item.getQualifiedName().equals(DrawingMlNames.wholeTblName))
            {
                wholeTbl = (TableStyle$TableStyleOption) r_Item;
            }
            else if (r_Item.getQualifiedName().equals(DrawingMlNames.band1HName))
            {
                band1H = (TableStyle$TableStyleOption) r_Item;
            }
            else if (r_Item.getQualifiedName().equals(DrawingMlNames.band2HName))
            {
                band2H = (TableStyle$TableStyleOption) r_Item;
            }
            else if (r_Item.getQualifiedName().equals(DrawingMlNames.band1VName))
            {
                band1V = (TableStyle$TableStyleOption) r_Item;
            }
            else if (r_Item.getQualifiedName().equals(DrawingMlNames.band2VName))
            {
                band2V = (TableStyle$TableStyleOption) r_Item;
            }
            else if (r_Item.getQualifiedName().equals(DrawingMlNames.firstColName))
            {
                firstCol = (TableStyle$TableStyleOption) r_Item;
            }
            else if (r_Item.getQualifiedName().equals(DrawingMlNames.firstRowName))
            {
                firstRow = (TableStyle$TableStyleOption) r_Item;
            }
            else if (r_Item.getQualifiedName().equals(DrawingMlNames.lastColName))
            {
                lastCol = (TableStyle$TableStyleOption) r_Item;
            }
            else if (r_Item.getQualifiedName().equals(DrawingMlNames.lastRowName))
            {
                lastRow = (TableStyle$TableStyleOption) r_Item;
            }
        }
    }

    public final TableStyle$TableStyleOption getBand1H()
    {
        return band1H;
    }

    public final TableStyle$TableStyleOption getBand2H()
    {
        return band2H;
    }

    public final TableStyle$TableStyleOption getBand1V()
    {
        return band1V;
    }

    public final TableStyle$TableStyleOption getBand2V()
    {
        return band2V;
    }

    public final TableStyle$TableStyleOption getFirstCol()
    {
        return firstCol;
    }

    public final TableStyle$TableStyleOption getFirstRow()
    {
        return firstRow;
    }

    public final TableStyle$TableStyleOption getLastCol()
    {
        return lastCol;
    }

    public final TableStyle$TableStyleOption getLastRow()
    {
        return lastRow;
    }
}
