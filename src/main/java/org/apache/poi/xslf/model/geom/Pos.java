/*
 * Models the pos element. Parsing stores the x and y attributes as raw text, and getAttributes
 * writes that text back, so guide names survive a round trip. getX and getY parse the text on each
 * call and fall back to 0. The element has no children.
 */
package org.apache.poi.xslf.model.geom;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * The position of an adjust handle or connection site: x and y kept as the text that was read, so they are written back unchanged. A coordinate
 * that names a guide instead of a number reads as 0.
 */
public class Pos
    extends XSLFFullRoundtripContainer
{
    /**
     * Raw text, or null when absent; any guide name is kept here even though getX cannot read it.
     */
    private String x;
    private String y;

    public Pos()
    {
        super(DrawingMlNames.posName);
    }

    public Pos(XmlPullParser pParser)
    {
        super(pParser);
    }

    public final int getX()
    {
        return toInt(this.x);
    }

    public final int getY()
    {
        return toInt(this.y);
    }

    /**
     * Example: "100" gives 100; a guide name such as "adj" gives 0 through the caught exception;
     * null gives 0.
     */
    private static int toInt(String value)
    {
        try
        {
            return value != null ? Integer.parseInt(value) : 0;
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    @Override
    public final Hashtable getAttributes()
    {
        // Only attributes that were read are written, as their original text.
        Hashtable lResult = new Hashtable();
        if (this.x != null)
        {
            lResult.put("x", this.x);
        }
        if (this.y != null)
        {
            lResult.put("y", this.y);
        }
        return lResult;
    }

    @Override
    public final List getChildren()
    {
        // Returns null rather than an empty list; a position has no children.
        return null;
    }

    @Override
    protected final void applyAttribute(String pName, String pValue, String pNameSpaceUri)
    {
        // Other attribute names are dropped and not written back.
        if (pName.equals("x"))
        {
            this.x = pValue;
        }
        else if (pName.equals("y"))
        {
            this.y = pValue;
        }
    }

    /**
     * Children are ignored, in line with getChildren returning null.
     */
    @Override
    protected final void onChildAdded(XPOIStubObject pChild)
    {
    }
}
