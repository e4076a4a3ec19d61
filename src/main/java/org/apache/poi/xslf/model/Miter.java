/*
 * Holds a miter join's lim attribute as a raw string and has no children. Parsing stores the value
 * without checks, and getAttributes writes it back only when it was set, so a miter without lim is
 * output as a bare element.
 */
package org.apache.poi.xslf.model;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Miter extends XSLFFullRoundtripContainer
{
    private String lim;

    public Miter()
    {
        super(DrawingMlNames.miterName);
    }

    public Miter(XmlPullParser parser)
    {
        super(parser);
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable attributes = new Hashtable();

        if (this.lim != null)
            attributes.put("lim", this.lim);

        return attributes;
    }

    @Override
    public final List getChildren()
    {
        // Returns null, not an empty list, to signal that there are no children.
        return null;
    }

    @Override
    protected final void applyAttribute(String name, String value, String namespaceURI)
    {
        if (name.equals("lim"))
        {
            this.lim = value;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child)
    {
    }
}
