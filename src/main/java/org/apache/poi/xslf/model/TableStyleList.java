/*
 * Indexes the TableStyle children of a style list by their style id and looks styles up by id.
 * parseBody fills the map. getStyle checks this list first and then falls back to one default list
 * set through setDefaultList.
 */
package org.apache.poi.xslf.model;

import java.util.HashMap;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class TableStyleList
extends XSLFRootObject
{
    /**
     * Static, so every instance shares one fallback list.
     */
    private static TableStyleList defaultList = null;
    private final HashMap styles = new HashMap();

    public TableStyleList(final XmlPullParser r_PartList)
    {
        super(r_PartList);
    }

    public static void setDefaultList(final TableStyleList aList)
    {
        defaultList = aList;
    }

    // Falls back to the default list when the style is not defined here
    public final TableStyle getStyle(final String aStyleId)
    {
        TableStyleList list = this;
        TableStyle r_Style;
        // At most two lookups happen: one here and one in the default list. The method returns
        // null when no default is set or when this list already is the default.
        while ((r_Style = (TableStyle) list.styles.get(aStyleId)) == null)
        {
            if ((defaultList == null) || (list.equals(defaultList)))
            {
                return null;
            }
            list = defaultList;
        }
        return r_Style;
    }

    @Override
    public final void parseBody()
    {
        for (XPOIStubObject r_Item : (Iterable<XPOIStubObject>) this)
        {
            if (r_Item instanceof TableStyle)
            {
                TableStyle r_Style = (TableStyle) r_Item;
                // A duplicate id replaces the earlier style, so the last one parsed wins.
                styles.put(r_Style.getStyleId(), r_Style);
            }
        }
    }
}
