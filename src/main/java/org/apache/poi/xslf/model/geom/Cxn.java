/*
 * Models a connection site. The ang attribute is kept as raw text, and at most one Pos child is
 * kept. Parsing feeds applyAttribute and onChildAdded. getAttributes and getChildren return the
 * same values for writing, so a site is written as read apart from anything dropped.
 */
package org.apache.poi.xslf.model.geom;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * A connection site: its angle and position.
 */
public class Cxn
    extends XSLFFullRoundtripContainer
{
    private String ang;
    private Pos pos;

    public Cxn()
    {
        super(DrawingMlNames.cxnName);
    }

    public Cxn(XmlPullParser pParser)
    {
        super(pParser);
    }

    @Override
    public final Hashtable getAttributes()
    {
        // Only ang is written, and only when it was read.
        Hashtable lResult = new Hashtable();
        if (this.ang != null)
        {
            lResult.put("ang", this.ang);
        }
        return lResult;
    }

    @Override
    public final List getChildren()
    {
        List lResult = new ArrayList();
        // At most one child: the Pos, when one was read.
        if (this.pos != null)
        {
            lResult.add(this.pos);
        }
        return lResult;
    }

    @Override
    protected final void applyAttribute(String pName, String pValue, String pNameSpaceUri)
    {
        // Other attributes are ignored and so not written back.
        if (pName.equals("ang"))
        {
            this.ang = pValue;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject pChild)
    {
        // The last Pos read replaces earlier ones; children of other types are dropped.
        if (pChild instanceof Pos)
        {
            this.pos = (Pos) pChild;
        }
    }
}
