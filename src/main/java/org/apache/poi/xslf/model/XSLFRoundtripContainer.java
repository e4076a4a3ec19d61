package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

/**
 * A container that records each child that has no parent yet, in the order added.
 */
public class XSLFRoundtripContainer
extends XPOIStubObject
{
    protected transient List children = new ArrayList();

    public XSLFRoundtripContainer()
    {
    }

    public XSLFRoundtripContainer(final QualifiedName aName)
    {
        super(aName);
    }

    public XSLFRoundtripContainer(final XmlPullParser r_PartList)
    {
        super(r_PartList);
    }

    public List getChildren()
    {
        return children;
    }

    /**
     * Every child added here: the recorded ones and the descendants that roundtrip objects below
     * report up (XSLFRoundtripObject.addChild), in the order added.
     */
    protected final List getAddedChildren()
    {
        return super.getChildren();
    }

    @Override
    public final void addChild(final XPOIStubObject r_Child)
    {
        // A null child is ignored.
        if(r_Child == null)
        {
            return;
        }
        // Only children without a parent yet are recorded here
        if(r_Child.getParent() == null)
        {
            // Recreated on demand, because parseBody in a subclass may have set the list to
            // null.
            if (r_Child != null)
            {
                if (children == null)
                {
                    children = new ArrayList();
                }
                children.add(r_Child);
            }
        }
        // The base class is always told about the child, whether or not it was recorded here.
        super.addChild(r_Child);
    }
}
