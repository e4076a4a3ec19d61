/*
 * Holds the dx, dy and dz attributes of a normal as raw strings and has no children. Each value is
 * stored without checks and written back only if present. Because the attributes come back in a
 * Hashtable, their output order is not defined.
 */
package org.apache.poi.xslf.model;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Norm extends XSLFFullRoundtripContainer
{
    private String dx;
    private String dy;
    private String dz;

    public Norm()
    {
        super(DrawingMlNames.normName);
    }

    public Norm(XmlPullParser parser)
    {
        super(parser);
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable attributes = new Hashtable();

        if (this.dx != null)
            attributes.put("dx", this.dx);
        if (this.dy != null)
            attributes.put("dy", this.dy);
        if (this.dz != null)
            attributes.put("dz", this.dz);

        return attributes;
    }

    @Override
    public final List getChildren()
    {
        return null;
    }

    @Override
    protected final void applyAttribute(String name, String value, String namespaceURI)
    {
        // Three independent checks on the name; any other attribute is ignored, and a repeated
        // name overwrites the earlier value.
        if (name.equals("dx"))
        {
            this.dx = value;
        }
        if (name.equals("dy"))
        {
            this.dy = value;
        }
        if (name.equals("dz"))
        {
            this.dz = value;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child)
    {
    }
}
