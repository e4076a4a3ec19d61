/*
 * Keeps every child of the adjust-value list in the order parsing adds it, without checking its
 * type. getItems exposes the Vector itself for edits, while getChildren hands out an ArrayList
 * copy for writing, so the written order follows the Vector.
 */
package org.apache.poi.xslf.model.geom;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * The adjust value guides of a geometry, in the order they were read; there are no attributes.
 */
public class AvLst
    extends XSLFFullRoundtripContainer
{
    /**
     * A Vector here, while the sibling lists use ArrayList; every method still treats it as a
     * plain ordered list.
     */
    private Vector items = new Vector();

    public AvLst()
    {
        super(DrawingMlNames.avLstName);
    }

    public AvLst(XmlPullParser pParser)
    {
        super(pParser);
    }

    /**
     * The live list of items.
     */
    public final Vector getItems()
    {
        return this.items;
    }

    @Override
    public final Hashtable getAttributes()
    {
        // Returns null rather than an empty table.
        return null;
    }

    @Override
    public final List getChildren()
    {
        return new ArrayList(this.items);
    }

    @Override
    protected final void applyAttribute(String pName, String pValue, String pNameSpaceUri)
    {
    }

    @Override
    protected final void onCloned()
    {
        // A fresh empty Vector, so this object and the one it was cloned from stop sharing one
        // list.
        this.items = new Vector();
    }

    @Override
    protected final void onChildAdded(XPOIStubObject pChild)
    {
        this.items.add(pChild);
    }
}
