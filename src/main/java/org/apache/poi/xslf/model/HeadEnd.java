/*
 * Holds the len, type and w attributes of a line's head end as raw strings and has no children.
 * Line reads them through the getters and turns them into an arrow type, width and length through
 * PathOps. Values are stored without checks, and getAttributes writes back only those that are
 * non-null, so an attribute that was absent stays absent. Because the result is a Hashtable, the
 * order of the written attributes is not defined.
 */
package org.apache.poi.xslf.model;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class HeadEnd extends XSLFFullRoundtripContainer
{
    private String len;
    private String type;
    private String w;

    public HeadEnd()
    {
        super(DrawingMlNames.headEndName);
    }

    public HeadEnd(XmlPullParser parser)
    {
        super(parser);
    }

    public final String getLen()
    {
        return this.len;
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable attributes = new Hashtable();

        if (this.len != null)
            attributes.put("len", this.len);
        if (this.type != null)
            attributes.put("type", this.type);
        if (this.w != null)
            attributes.put("w", this.w);

        return attributes;
    }

    @Override
    public final List getChildren()
    {
        return null;
    }

    public final void setLen(String len)
    {
        this.len = len;
    }

    @Override
    protected final void applyAttribute(String name, String value, String namespaceURI)
    {
        // Three independent checks; each name matches at most one of them, and any other attribute
        // name is ignored.
        if (name.equals("len"))
        {
            this.len = value;
        }
        if (name.equals("type"))
        {
            this.type = value;
        }
        if (name.equals("w"))
        {
            this.w = value;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child)
    {
    }

    public final String getType()
    {
        return this.type;
    }

    public final void setType(String type)
    {
        this.type = type;
    }

    public final String getW()
    {
        return this.w;
    }

    public final void setW(String w)
    {
        this.w = w;
    }
}
