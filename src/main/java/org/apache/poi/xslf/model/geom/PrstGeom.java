/*
 * Element model holding a prst attribute and at most one kept AvLst child. applyAttribute and
 * setPrst fill prst, onChildAdded keeps the AvLst, and getAdjustValues exposes that AvLst's items,
 * falling back to an empty Vector when no AvLst was added.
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

public class PrstGeom
    extends XSLFFullRoundtripContainer
{
    /**
     * Public as well as settable through setPrst and applyAttribute; while null, getAttributes
     * omits prst.
     */
    public String prst;
    private AvLst avLst;

    public PrstGeom()
    {
        super(DrawingMlNames.prstGeomName);
    }

    /**
    * Construct a prstGeom from the parser
    * @param pParser    the parser holding the prstGeom
    */
    public PrstGeom(XmlPullParser pParser)
    {
        super(pParser);
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable lResult = new Hashtable();
        if (this.prst != null)
        {
            lResult.put("prst", this.prst);
        }
        return lResult;
    }

    @Override
    public final List getChildren()
    {
        // An empty list, not null, when no AvLst is present.
        List lResult = new ArrayList();
        if (this.avLst != null)
        {
            lResult.add(this.avLst);
        }
        return lResult;
    }

    /**
     * @return Returns the adjustValues.
     */
    public final Vector getAdjustValues()
    {
        // Unlike CustGeom.getAdjustValues, this returns a new empty Vector instead of null when no
        // AvLst child arrived.
        return this.avLst != null ? this.avLst.getItems() : new Vector();
    }

    /**
     * @param pPrst The prst to set.
     */
    public final void setPrst(String pPrst)
    {
        this.prst = pPrst;
    }

    @Override
    protected final void applyAttribute(String pName, String pValue, String pNameSpaceUri)
    {
        if (pName.equals("prst"))
        {
            this.prst = pValue;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject pChild)
    {
        // A later AvLst replaces an earlier one; other children are not stored.
        if (pChild instanceof AvLst)
        {
            this.avLst = ((AvLst) pChild);
        }
    }
}
