/*
 * A light rig element. Its dir and rig attributes are kept as raw strings, and an optional Rot
 * child is captured during parsing and returned as its only possible child. getAttributes writes
 * back only the attributes that were set.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class LightRig extends XSLFFullRoundtripContainer
{
    private String dir;
    private String rig;
    private Rot rot;

    public LightRig()
    {
        super(DrawingMlNames.lightRigName);
    }

    public LightRig(XmlPullParser parser)
    {
        super(parser);
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable attributes = new Hashtable();

        if (this.dir != null)
            attributes.put("dir", this.dir);
        if (this.rig != null)
            attributes.put("rig", this.rig);

        return attributes;
    }

    @Override
    public final List getChildren()
    {
        // Returns an empty list rather than null when there is no rotation, unlike the childless
        // classes here, which return null.
        List children = new ArrayList();

        if (this.rot != null)
            children.add(this.rot);

        return children;
    }

    @Override
    protected final void applyAttribute(String name, String value, String namespaceURI)
    {
        // Independent checks; any attribute other than dir or rig is ignored.
        if (name.equals("dir"))
        {
            this.dir = value;
        }
        if (name.equals("rig"))
        {
            this.rig = value;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child)
    {
        // A later Rot replaces an earlier one; any other child is ignored.
        if (child instanceof Rot)
        {
            this.rot = (Rot)child;
        }
    }
}
