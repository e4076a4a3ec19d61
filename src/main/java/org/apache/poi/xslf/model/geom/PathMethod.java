/*
 * Model of one drawing step of a path whose kind comes from its qualified name rather than from an
 * attribute. getCommand maps that name to a command word, the four attributes hR, wR, stAng and
 * swAng are kept as raw strings and parsed to floats on demand, and Pt children are collected in
 * arrival order as the step's points.
 */
package org.apache.poi.xslf.model.geom;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class PathMethod
    extends XSLFFullRoundtripContainer
{
    /**
     * Attribute fields stay strings so getAttributes writes back exactly what was read; the float
     * getters parse them on every call.
     */
    private String hR;
    private String wR;
    private String stAng;
    private String swAng;
    private ArrayList points = new ArrayList();

    public PathMethod(XmlPullParser pParser)
    {
        super(pParser);
    }

    /**
     * @return Returns the hR.
     */
    public final float getHeightRadius()
    {
        // A missing attribute gives 0, and a non-numeric one makes Float.parseFloat throw
        // NumberFormatException. Example: hR of 12.5 gives 12.5f.
        return this.hR != null ? Float.parseFloat(this.hR) : 0;
    }

    /**
     * @return Returns the command.
     */
    public final String getCommand()
    {
        // Compares the qualified name against six DrawingMlNames constants in turn: closeName
        // gives close, cubicBezToName cubicTo, lnToName lineTo, moveToName moveTo, quadBezToName
        // quadTo, arcToName arcTo, and a name matching none gives an empty string.
        return DrawingMlNames.closeName.equals(this.getQualifiedName())
            ? "close"
            : DrawingMlNames.cubicBezToName.equals(this.getQualifiedName())
                ? "cubicTo"
                : DrawingMlNames.lnToName.equals(this.getQualifiedName())
                    ? "lineTo"
                    : DrawingMlNames.moveToName.equals(this.getQualifiedName())
                        ? "moveTo"
                        : DrawingMlNames.quadBezToName.equals(this.getQualifiedName())
                            ? "quadTo"
                            : DrawingMlNames.arcToName.equals(this.getQualifiedName()) ? "arcTo" : "";
    }

    /**
     * @return Returns the points.
     */
    public final ArrayList getPoints()
    {
        // Returns the live list, not a copy, so changes through it also show up in getChildren.
        return this.points;
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable lResult = new Hashtable();
        if (this.hR != null)
        {
            lResult.put("hR", this.hR);
        }
        if (this.wR != null)
        {
            lResult.put("wR", this.wR);
        }
        if (this.stAng != null)
        {
            lResult.put("stAng", this.stAng);
        }
        if (this.swAng != null)
        {
            lResult.put("swAng", this.swAng);
        }
        return lResult;
    }

    @Override
    public final List getChildren()
    {
        List lResult = new ArrayList();
        // A new list per call; editing it leaves points untouched.
        lResult.addAll(this.points);
        return lResult;
    }

    @Override
    protected final void applyAttribute(String pName, String pValue, String pNameSpaceUri)
    {
        // An else-if chain, so at most one field is set per call; any other name is ignored.
        if (pName.equals("hR"))
        {
            this.hR = pValue;
        }
        else if (pName.equals("wR"))
        {
            this.wR = pValue;
        }
        else if (pName.equals("stAng"))
        {
            this.stAng = pValue;
        }
        else if (pName.equals("swAng"))
        {
            this.swAng = pValue;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject pChild)
    {
        if (pChild instanceof Pt)
        {
            // Children other than Pt are not stored; points keep arrival order.
            this.points.add(((Pt) pChild));
        }
    }

    /**
     * @return Returns the stAng.
     */
    public final float getStartAngle()
    {
        // Same rule as getHeightRadius: an absent stAng gives 0.
        return this.stAng != null ? Float.parseFloat(this.stAng) : 0;
    }

    /**
     * Resets the list of points.
     */
    @Override
    protected final void onCloned()
    {
        // Gives this object its own empty point list, so Pt children added afterwards land here
        // alone.
        this.points = new ArrayList();
    }

    /**
     * @return Returns the swAng.
     */
    public final float getSwingAngle()
    {
        // An absent swAng gives 0; otherwise the stored string is parsed on each call.
        return this.swAng != null ? Float.parseFloat(this.swAng) : 0;
    }

    /**
     * @return Returns the wR.
     */
    public final float getWidthRadius()
    {
        return this.wR != null ? Float.parseFloat(this.wR) : 0;
    }
}
