/*
 * Element model storing four optional string attributes l, t, r and b verbatim, with no children.
 * applyAttribute fills whichever named field matches, and getAttributes writes back only those
 * that were set; getChildren returns null and onChildAdded keeps nothing it is given.
 */
package org.apache.poi.xslf.model.geom;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Rect
    extends XSLFFullRoundtripContainer
{
    /**
     * Kept as raw strings and never parsed here, so any text round-trips unchanged.
     */
    private String l;
    private String t;
    private String r;
    private String b;

    public Rect()
    {
        super(DrawingMlNames.rectName);
    }

    public Rect(XmlPullParser pParser)
    {
        super(pParser);
    }

    @Override
    public final Hashtable getAttributes()
    {
        // Unset edges are left out, so a Rect that received only l and t yields a two-entry map.
        Hashtable lResult = new Hashtable();
        if (this.l != null)
        {
            lResult.put("l", this.l);
        }
        if (this.t != null)
        {
            lResult.put("t", this.t);
        }
        if (this.r != null)
        {
            lResult.put("r", this.r);
        }
        if (this.b != null)
        {
            lResult.put("b", this.b);
        }
        return lResult;
    }

    @Override
    public final List getChildren()
    {
        // Null rather than an empty list; callers must check before iterating.
        return null;
    }

    @Override
    protected final void applyAttribute(String pName, String pValue, String pNameSpaceUri)
    {
        // Separate ifs on distinct names, so at most one field is set per call; any other name is
        // ignored.
        if (pName.equals("l"))
        {
            this.l = pValue;
        }
        if (pName.equals("t"))
        {
            this.t = pValue;
        }
        if (pName.equals("r"))
        {
            this.r = pValue;
        }
        if (pName.equals("b"))
        {
            this.b = pValue;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject pChild)
    {
    }
}
