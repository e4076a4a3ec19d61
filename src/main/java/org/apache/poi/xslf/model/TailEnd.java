/*
 * Models a line's tail-end marker as three string attributes, len, type and w, with no child
 * elements. Parsed values arrive through applyAttribute when the inherited parseBody replays them.
 * getAttributes writes back only the non-null ones, so the element works the same whether it is
 * parsed or built with the no-argument constructor and setters.
 */
package org.apache.poi.xslf.model;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class TailEnd
extends XSLFFullRoundtripContainer
{
    private String len;
    private String type;
    private String width;

    public TailEnd()
    {
        super(DrawingMlNames.tailEndName);
    }

    public TailEnd(final XmlPullParser r_PartList)
    {
        super(r_PartList);
    }

    public final String getLen()
    {
        return len;
    }

    @Override
    public final Hashtable getAttributes()
    {
        // The width field is written under the XML name "w". Unset attributes are left out rather
        // than written empty.
        final Hashtable h_Attrs = new Hashtable();
        if (len != null)
        {
            h_Attrs.put("len", len);
        }
        if (type != null)
        {
            h_Attrs.put("type", type);
        }
        if (width != null)
        {
            h_Attrs.put("w", width);
        }
        return h_Attrs;
    }

    @Override
    public final List getChildren()
    {
        // Null reports no children, so clone copies none.
        return null;
    }

    public final void setLen(final String aLen)
    {
        len = aLen;
    }

    @Override
    protected final void applyAttribute(final String aName, final String aValue, final String aNameSpace)
    {
        // Names other than len, type and w are dropped, and the namespace argument is not checked.
        if (aName.equals("len"))
        {
            len = aValue;
        }
        if (aName.equals("type"))
        {
            type = aValue;
        }
        if (aName.equals("w"))
        {
            width = aValue;
        }
    }

    @Override
    protected final void onChildAdded(final XPOIStubObject r_Child)
    {
    }

    public final String getType()
    {
        return type;
    }

    public final void setType(final String aType)
    {
        type = aType;
    }

    public final String getW()
    {
        return width;
    }

    public final void setW(final String aWidth)
    {
        width = aWidth;
    }
}
