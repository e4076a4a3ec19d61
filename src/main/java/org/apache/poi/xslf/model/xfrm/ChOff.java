/*
 * Models the child-offset leaf element with integer attributes x and y, built either empty under
 * DrawingMlNames.chOffName or from a pull parser. applyAttribute stores matching attribute values
 * as text, and getAttributes returns only the ones that are set, so a parsed value is written back
 * exactly as it was read. The getters parse that text and the setters replace it.
 */
package org.apache.poi.xslf.model.xfrm;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * Instances represent the child offset.
 */
public class ChOff extends XSLFFullRoundtripContainer
{
    public ChOff()
    {
        super(DrawingMlNames.chOffName);
    }
    public ChOff(final XmlPullParser xmlpullparser)
    {
        super(xmlpullparser);
    }

    private String x;
    private String y;

    public final int getX()
    {
        return x != null ? Integer.parseInt(x) : 0;
    }

    @Override
    public final Hashtable getAttributes()
    {
        // A fresh table is built on each call, and unset coordinates are left out rather than
        // written as 0.
        final Hashtable hashtable = new Hashtable();
        if(x != null)
        {
            hashtable.put("x", x);
        }
        if(y != null)
        {
            hashtable.put("y", y);
        }

        return hashtable;
    }

    @Override
    public final List getChildren()
    {
        // The element has no children, and null is returned rather than an empty list.
        return null;
    }

    public final void setX(int x2)
    {
        x = String.valueOf(x2);
    }

    @Override
    protected final void applyAttribute(String s, String s1, String s2)
    {
        if(s.equals("x"))
        {
            x = s1;
        }
        if(s.equals("y"))
        {
            y = s1;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject xpoistubobject)
    {
    }

    public final int getY()
    {
        // An absent y reads as 0, so getY cannot tell an omitted attribute from an explicit zero;
        // non-numeric text throws NumberFormatException.
        return y != null ? Integer.parseInt(y) : 0;
    }

    public final void setY(int y2)
    {
        y = String.valueOf(y2);
    }

    @Override
    public String toString()
    {
        final StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("ChOff{");
        stringbuilder.append("x='").append(x).append('\'');
        stringbuilder.append(", y='").append(y).append('\'');
        stringbuilder.append('}');
        return stringbuilder.toString();
    }
}
