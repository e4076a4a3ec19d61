/*
 * Keeps a choice element for round-tripping. Every attribute is stored as a RoundtripPart and
 * every child in arrival order, and both are handed back unchanged when the element is written
 * out. getTransition picks a Transition out of the stored children.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.apache.poi.xslf.usermodel.transition.Transition;
import org.xmlpull.v1.XmlPullParser;

import unnamed.RoundtripPart;

public class Choice
        extends XSLFFullRoundtripContainer
{
    private List attributes = new ArrayList();
    private List elements = new ArrayList();

    public Choice(XmlPullParser parser)
    {
        super(parser);
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable result = new Hashtable();
        Iterator iterator = this.attributes.iterator();
        while (iterator.hasNext())
        {
            RoundtripPart part = (RoundtripPart)iterator.next();
            // The key concatenates relationId and partName, so two parts with equal concatenations
            // overwrite each other and only the last one added remains.
            result.put(part.relationId + part.partName,
                    part.contentType);
        }
        return result;
    }

    @Override
    public final List getChildren()
    {
        return this.elements;
    }

    /**
     * The first transition among the children, or null.
     */
    public final Transition getTransition()
    {
        for (Object child : this.elements)
        {
            if (child instanceof Transition)
            {
                return (Transition) child;
            }
        }
        return null;
    }

    @Override
    protected final void applyAttribute(String name, String value, String namespace)
    {
        // Every attribute is kept, whatever its name or namespace.
        RoundtripPart part = new RoundtripPart(this, name, value, namespace);
        this.attributes.add(part);
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child)
    {
        this.elements.add(child);
    }

    @Override
    protected final void onCloned()
    {
        // Gives the clone its own empty child list, so children added to the clone do not appear
        // in the original.
        this.elements = new ArrayList();
    }
}
