/*
 * Element model with six optional string attributes (gdRefAng, gdRefR, maxAng, maxR, minAng, minR)
 * and at most one kept Pos child. applyAttribute stores each value verbatim, getAttributes copies
 * back only the non-null ones, and onChildAdded keeps the Pos that getChildren then returns.
 */
package org.apache.poi.xslf.model.geom;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;

import unnamed.QualifiedName;

public class AhPolar
    extends XSLFFullRoundtripContainer
{
    private String gdRefAng;
    private String gdRefR;
    private String maxAng;
    private String maxR;
    private String minAng;
    private String minR;
    /**
     * A later Pos child replaces an earlier one, so only the last one arrived is kept.
     */
    private Pos pos;

    @Override
    public final Hashtable getAttributes()
    {
        // Attributes never applied are left out, so the map holds only values that came through
        // applyAttribute.
        Hashtable lResult = new Hashtable();
        if (this.gdRefAng != null)
        {
            lResult.put("gdRefAng", this.gdRefAng);
        }
        if (this.gdRefR != null)
        {
            lResult.put("gdRefR", this.gdRefR);
        }
        if (this.maxAng != null)
        {
            lResult.put("maxAng", this.maxAng);
        }
        if (this.maxR != null)
        {
            lResult.put("maxR", this.maxR);
        }
        if (this.minAng != null)
        {
            lResult.put("minAng", this.minAng);
        }
        if (this.minR != null)
        {
            lResult.put("minR", this.minR);
        }
        return lResult;
    }

    @Override
    public final List getChildren()
    {
        // A fresh list each call, so callers changing it cannot affect pos; it is empty when no
        // Pos was added.
        List lResult = new ArrayList();
        if (this.pos != null)
        {
            lResult.add(this.pos);
        }
        return lResult;
    }

    @Override
    protected final void applyAttribute(String pName, String pValue, String pNameSpaceUri)
    {
        // Separate ifs rather than else-if; the names are distinct, so at most one field is set
        // per call and unknown names are ignored.
        if (pName.equals("gdRefAng"))
        {
            this.gdRefAng = pValue;
        }
        if (pName.equals("gdRefR"))
        {
            this.gdRefR = pValue;
        }
        if (pName.equals("maxAng"))
        {
            this.maxAng = pValue;
        }
        if (pName.equals("maxR"))
        {
            this.maxR = pValue;
        }
        if (pName.equals("minAng"))
        {
            this.minAng = pValue;
        }
        if (pName.equals("minR"))
        {
            this.minR = pValue;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject pChild)
    {
        if (pChild instanceof Pos)
        {
            this.pos = ((Pos) pChild);
        }
    }

    /**
     * Protected, so only same-package code or subclasses can call it; it passes a null
     * QualifiedName instead of a DrawingMlNames constant.
     */
    protected AhPolar()
    {
        super((QualifiedName) null);
    }
}
