/*
 * Models a leaf XML element holding two integer attributes, cx and cy, within the round-trip
 * container framework. The default constructor names the element from DrawingMlNames.chExtName,
 * and the parser constructor leaves element setup to the base class. applyAttribute fills the
 * fields from parsed attributes and getAttributes returns them for writing. Values are kept as raw
 * attribute text, so the getters parse on demand and the setters overwrite with decimal text.
 */
package org.apache.poi.xslf.model.xfrm;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class ChExt extends XSLFFullRoundtripContainer
{
    public ChExt()
    {
        super(DrawingMlNames.chExtName);
    }
    public ChExt(final XmlPullParser xmlpullparser)
    {
        super(xmlpullparser);
    }

    /**
     * Raw attribute text, or null when the attribute was neither parsed nor set; null keeps it out
     * of getAttributes.
     */
    private String cx;
    private String cy;

    public final int getCx()
    {
        // An absent cx reads as 0, and text that is not a plain int makes Integer.parseInt throw
        // NumberFormatException.
        return cx != null ? Integer.parseInt(cx) : 0;
    }

    @Override
    public final Hashtable getAttributes()
    {
        final Hashtable hashtable = new Hashtable();
        if(cx != null)
        {
            hashtable.put("cx", cx);
        }
        if(cy != null)
        {
            hashtable.put("cy", cy);
        }

        return hashtable;
    }

    @Override
    public final List getChildren()
    {
        return null;
    }

    public final void setCx(int cx2)
    {
        cx = String.valueOf(cx2);
    }

    @Override
    protected final void applyAttribute(String s, String s1, String s2)
    {
        if(s.equals("cx"))
        {
            cx = s1;
        }
        if(s.equals("cy"))
        {
            cy = s1;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject xpoistubobject)
    {
    }

    public final int getCy()
    {
        return cy != null ? Integer.parseInt(cy) : 0;
    }
    public final void setCy(int cy2)
    {
        cy = String.valueOf(cy2);
    }

    @Override
    public String toString()
    {
        final StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("ChExt{");
        stringbuilder.append("cx='").append(cx).append('\'');
        stringbuilder.append(", cy='").append(cy).append('\'');
        stringbuilder.append('}');
        return stringbuilder.toString();
    }
}
