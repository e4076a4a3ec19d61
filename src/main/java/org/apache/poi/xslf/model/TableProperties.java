/*
 * Reads a table's property element into fields that the getters expose. There are six boolean
 * flags taken from attributes, and from the children a table style id, a fill and an effect list.
 * The flags stay false and the references stay null until parseBody has run.
 */
package org.apache.poi.xslf.model;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.effect.EffectList;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class TableProperties
extends XSLFRoundtripContainer
{
    private Fill fill;
    private EffectList effectList;
    private boolean bandCol;
    private boolean bandRow;
    private boolean firstCol;
    private boolean firstRow;
    private boolean lastCol;
    private boolean lastRow;
    private String tableStyleId;

    public TableProperties(final XmlPullParser r_PartList)
    {
        super(r_PartList);
    }

    public final String getTableStyleId()
    {
        return tableStyleId;
    }

    public final Fill getFill()
    {
        return fill;
    }

    public final EffectList getEffectList()
    {
        return effectList;
    }

    @Override
    public final void parseBody()
    {
        // Each flag changes only when its attribute is present. "1" or "true" gives true, and any
        // other text gives false; the match is case-sensitive, so "True" or "0" gives false. An
        // absent attribute leaves the default false.
        if (hasAttribute("bandCol"))
        {
            String v = getAttribute("bandCol");
            bandCol = v.equals("1") || v.equals("true") ? true : false;
        }
        if (hasAttribute("bandRow"))
        {
            String v = getAttribute("bandRow");
            bandRow = v.equals("1") || v.equals("true") ? true : false;
        }
        if (hasAttribute("firstCol"))
        {
            String v = getAttribute("firstCol");
            firstCol = v.equals("1") || v.equals("true") ? true : false;
        }
        if (hasAttribute("firstRow"))
        {
            String v = getAttribute("firstRow");
            firstRow = v.equals("1") || v.equals("true") ? true : false;
        }
        if (hasAttribute("lastCol"))
        {
            String v = getAttribute("lastCol");
            lastCol = v.equals("1") || v.equals("true") ? true : false;
        }
        if (hasAttribute("lastRow"))
        {
            String v = getAttribute("lastRow");
            lastRow = v.equals("1") || v.equals("true") ? true : false;
        }
        // Children are visited in order, and a later match overwrites an earlier one. The three
        // tests are independent rather than an else-chain, so each child is checked against all of
        // them.
        for (XPOIStubObject r_Item : (Iterable<XPOIStubObject>) this)
        {
            if (r_Item.getQualifiedName().equals(DrawingMlNames.tableStyleIdName))
            {
                // The id is the child's "text" attribute. The child is matched by qualified name,
                // not by type.
                tableStyleId = r_Item.getAttribute("text");
            }
            if (r_Item instanceof Fill)
            {
                fill = (Fill) r_Item;
            }
            if (r_Item instanceof EffectList)
            {
                effectList = (EffectList) r_Item;
            }
        }
    }

    public final boolean isBandCol()
    {
        return bandCol;
    }

    public final boolean isBandRow()
    {
        return bandRow;
    }

    public final boolean isFirstCol()
    {
        return firstCol;
    }

    public final boolean isFirstRow()
    {
        return firstRow;
    }

    public final boolean isLastCol()
    {
        return lastCol;
    }

    public final boolean isLastRow()
    {
        return lastRow;
    }
}
