/*
 * Models a shape guide. Parsing stores the name and fmla attributes as raw text, and getAttributes
 * writes them back unchanged. The worked-out value is held apart, set from outside through
 * setValue and read through getValue. The guide has no children.
 */
package org.apache.poi.xslf.model.geom;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * Shape guide: a name and a formula, kept as the raw text that was read, plus the value the
 * formula gave once it was worked out.
 */
public class Gd
    extends XSLFFullRoundtripContainer
{
    /**
     * Raw text, or null when absent; the formula is not parsed or checked here.
     */
    private String name;
    private String fmla;
    /**
     * Null until set; getValue hides the difference between null and 0.
     */
    private Float value;

    public Gd()
    {
        super(DrawingMlNames.gdName);
    }

    public Gd(XmlPullParser pParser)
    {
        super(pParser);
    }

    public final String getName()
    {
        return this.name;
    }

    public final String getFormula()
    {
        return this.fmla;
    }

    /**
     * The worked-out value; 0 until one is set.
     */
    public final float getValue()
    {
        // A null value, whether never set or set by setValue(null), reads as 0f.
        return this.value == null ? 0f : this.value.floatValue();
    }

    public final void setValue(Float pValue)
    {
        // Kept only in memory: getAttributes holds just name and fmla, so the value is never
        // written out.
        this.value = pValue;
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable lResult = new Hashtable();
        if (this.name != null)
        {
            lResult.put("name", this.name);
        }
        if (this.fmla != null)
        {
            lResult.put("fmla", this.fmla);
        }
        return lResult;
    }

    @Override
    public final List getChildren()
    {
        // A guide has no children; returns null rather than an empty list.
        return null;
    }

    @Override
    protected final void applyAttribute(String pName, String pValue, String pNameSpaceUri)
    {
        // Two separate checks rather than else-if. Other attribute names are dropped and not
        // written back.
        if (pName.equals("name"))
        {
            this.name = pValue;
        }
        if (pName.equals("fmla"))
        {
            this.fmla = pValue;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject pChild)
    {
    }
}
