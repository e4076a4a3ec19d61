/*
 * Element model for a custom geometry with up to six typed children: AvLst, GdLst, AhLst, CxnLst,
 * Rect and PathLst. onChildAdded sorts each incoming child into its typed field, and getChildren
 * returns the ones present in a fixed order regardless of the order they arrived. The element
 * carries no attributes: applyAttribute ignores its input and getAttributes returns null. Callers
 * reach the guide and path lists through getGdLst and getPathLst.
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

public class CustGeom
    extends XSLFFullRoundtripContainer
{
    private AvLst avLst;
    private GdLst gdLst;
    private AhLst ahLst;
    private CxnLst cxnLst;
    private Rect rect;
    private PathLst pathLst;

    public CustGeom()
    {
        super(DrawingMlNames.custGeomName);
    }

    /**
    * Construct a custGeom from the parser
    * @param pParser    the parser holding the custGeom
    */
    public CustGeom(XmlPullParser pParser)
    {
        super(pParser);
    }

    /**
     * Return the geometry type
     * @return  "custom"
     */
    public static String getType()
    {
        // Static and constant, so every CustGeom reports the same type string.
        return "custom";
    }

    /**
     * Return the adjustments used
     * @return  null
     */
    public static Vector getAdjustValues()
    {
        // Static and always null, unlike PrstGeom.getAdjustValues which falls back to an empty
        // Vector, so callers must check for null.
        return null;
    }

    @Override
    public final Hashtable getAttributes()
    {
        // Null rather than an empty map, matching applyAttribute below, which stores nothing.
        return null;
    }

    @Override
    public final List getChildren()
    {
        // Output order is fixed and independent of input order; for example, children arriving as
        // PathLst then AvLst come back as AvLst then PathLst.
        List lResult = new ArrayList();
        if (this.avLst != null)
        {
            lResult.add(this.avLst);
        }
        if (this.gdLst != null)
        {
            lResult.add(this.gdLst);
        }
        if (this.ahLst != null)
        {
            lResult.add(this.ahLst);
        }
        if (this.cxnLst != null)
        {
            lResult.add(this.cxnLst);
        }
        if (this.rect != null)
        {
            lResult.add(this.rect);
        }
        if (this.pathLst != null)
        {
            lResult.add(this.pathLst);
        }
        return lResult;
    }

    /**
     * @return Returns the gdLst.
     */
    public final GdLst getGdLst()
    {
        // Null when no GdLst child was added.
        return this.gdLst;
    }

    /**
     * @return Returns the pathLst.
     */
    public final PathLst getPathLst()
    {
        // Null when no PathLst child was added.
        return this.pathLst;
    }

    @Override
    protected final void applyAttribute(String pName, String pValue, String pNameSpaceUri)
    {
    }

    @Override
    protected final void onChildAdded(XPOIStubObject pChild)
    {
        // Each type is checked on its own; a second child of the same type replaces the first, and
        // a child matching none of the six is not stored.
        if (pChild instanceof AhLst)
        {
            this.ahLst = ((AhLst) pChild);
        }
        if (pChild instanceof AvLst)
        {
            this.avLst = ((AvLst) pChild);
        }
        if (pChild instanceof CxnLst)
        {
            this.cxnLst = ((CxnLst) pChild);
        }
        if (pChild instanceof GdLst)
        {
            this.gdLst = ((GdLst) pChild);
        }
        if (pChild instanceof PathLst)
        {
            this.pathLst = ((PathLst) pChild);
        }
        if (pChild instanceof Rect)
        {
            this.rect = ((Rect) pChild);
        }
    }
}
