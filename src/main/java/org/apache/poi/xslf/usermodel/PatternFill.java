/*
 * Pattern fill with an optional preset name and optional foreground and background colors. On
 * parse, applyAttribute keeps the "prst" attribute and onChildAdded stores the color children; on
 * write, getAttributes and getChildren return them in order.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.BgClr;
import org.apache.poi.xslf.model.Color;
import org.apache.poi.xslf.model.FgClr;
import org.apache.poi.xslf.model.Fill;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;
import unnamed.ColorContext;

public class PatternFill extends Fill
{
    private BgClr bgClr;
    private FgClr fgClr;

    private String prst;

    public PatternFill()
    {
        super(DrawingMlNames.pattFillName);
    }

    public PatternFill(XmlPullParser xpp)
    {
        super(xpp);
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable attrHash = new Hashtable();

        if (prst != null)
        {
            attrHash.put("prst", prst);
        }

        return attrHash;
    }

    @Override
    public final List getChildren()
    {
        // Foreground comes before background in the child list; null colors are left out.
        List<XPOIStubObject> children = new ArrayList();

        if (fgClr != null)
        {
            children.add(fgClr);
        }

        if (bgClr != null)
        {
            children.add(bgClr);
        }

        return children;
    }

    /**
     * Returns a new fill holding the same color objects and preset; the given color and theme are
     * not used, so the pattern keeps its own colors.
     */
    @Override
    public final Fill applyColor(Color color, ColorContext theme)
    {
        PatternFill patternFill = new PatternFill();
        patternFill.bgClr = bgClr;
        patternFill.fgClr = fgClr;
        patternFill.prst = prst;

        return patternFill;
    }

    /**
     * Every attribute except "prst" is ignored.
     */
    @Override
    protected final void applyAttribute(String localName, String v, String ifAbsent)
    {
        if (localName.equals("prst"))
        {
            prst = v;
        }
    }
    
    @Override
    protected final void onChildAdded(XPOIStubObject element)
    {
        // Any other child element is ignored.
        if (element instanceof BgClr)
        {
            bgClr = (BgClr) element;
        }
        else if (element instanceof FgClr)
        {
            fgClr = (FgClr) element;
        }
    }
}
