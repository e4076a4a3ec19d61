/*
 * Keeps a path element's attributes as raw text and its children as objects, so the element is
 * written back as read while getters parse values on demand. Parsing calls applyAttribute for each
 * attribute and onChildAdded for each child. PathMethod children collect in order in methods, and
 * a FillToRectangle child is held on its own. getAttributes and getChildren rebuild the output
 * from these fields and leave out whatever was absent or dropped.
 */
package org.apache.poi.xslf.model.geom;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.apache.poi.xslf.usermodel.FillToRectangle;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * A path element. In a custom geometry it is one path: its coordinate space (w, h), its fill mode,
 * whether it is stroked, and its commands. In a gradient fill it names the gradient's shape
 * (path) and the rectangle the gradient fills to. Attributes are kept as the text that was read.
 */
public class Path
    extends XSLFFullRoundtripContainer
{
    /**
     * Each attribute field holds the text as read, or null when absent. Null fields are not
     * written back.
     */
    private String w;
    private String h;
    private String fill;
    private String stroke;
    private String extrusionOk;
    private String path;
    /**
     * Path commands in the order read; the only children kept in a list.
     */
    private ArrayList methods = new ArrayList();
    private FillToRectangle fillToRect;

    public Path()
    {
        super(DrawingMlNames.pathName);
    }

    public Path(XmlPullParser pParser)
    {
        super(pParser);
    }

    /**
     * Width of the path's coordinate space; 0 when not given.
     */
    public final int getWidth()
    {
        // Parsed on every call. Text that is not a whole number throws NumberFormatException,
        // unlike Pos and Pt, which fall back to 0.
        return this.w != null ? Integer.parseInt(this.w) : 0;
    }

    /**
     * Height of the path's coordinate space; 0 when not given.
     */
    public final int getHeight()
    {
        return this.h != null ? Integer.parseInt(this.h) : 0;
    }

    /**
     * The fill mode (norm, none, lighten, lightenLess, darken, darkenLess), or null.
     */
    public final String getFillMode()
    {
        return this.fill;
    }

    /**
     * Whether the path is stroked; it is unless stroke is false.
     */
    public final boolean isStroked()
    {
        // The check is case-sensitive: only "0" and "false" turn stroking off. An absent value,
        // "1" or "False" all give true.
        return !("0".equals(this.stroke) || "false".equals(this.stroke));
    }

    /**
     * The path commands in document order (the live list).
     */
    public final ArrayList getMethods()
    {
        return this.methods;
    }

    /**
     * The gradient's shape: circle, rect or shape.
     */
    public final String getGradientShape()
    {
        return this.path;
    }

    public final Integer getFillToRectLeft()
    {
        // Null when no FillToRectangle child was read; the other three sides behave the same way.
        return this.fillToRect != null ? this.fillToRect.getLeftOffset() : null;
    }

    public final Integer getFillToRectRight()
    {
        return this.fillToRect != null ? this.fillToRect.getRightOffset() : null;
    }

    public final Integer getFillToRectTop()
    {
        return this.fillToRect != null ? this.fillToRect.getTopOffset() : null;
    }

    public final Integer getFillToRectBottom()
    {
        return this.fillToRect != null ? this.fillToRect.getBottomOffset() : null;
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable lResult = new Hashtable();
        // extrusionOk has no getter and is kept only so that it is written back.
        put(lResult, "w", this.w);
        put(lResult, "h", this.h);
        put(lResult, "fill", this.fill);
        put(lResult, "stroke", this.stroke);
        put(lResult, "extrusionOk", this.extrusionOk);
        put(lResult, "path", this.path);
        return lResult;
    }

    /**
     * Skips null values, which Hashtable.put would reject with a NullPointerException.
     */
    private static void put(Hashtable table, String name, String value)
    {
        if (value != null)
        {
            table.put(name, value);
        }
    }

    @Override
    public final List getChildren()
    {
        List lResult = new ArrayList();
        // The rectangle is always written before the commands, whatever order the children were
        // read in.
        if (this.fillToRect != null)
        {
            lResult.add(this.fillToRect);
        }
        lResult.addAll(this.methods);
        return lResult;
    }

    @Override
    protected final void applyAttribute(String pName, String pValue, String pNameSpaceUri)
    {
        // Attribute names not matched below are dropped and not written back.
        if (pName.equals("w"))
        {
            this.w = pValue;
        }
        else if (pName.equals("h"))
        {
            this.h = pValue;
        }
        else if (pName.equals("fill"))
        {
            this.fill = pValue;
        }
        else if (pName.equals("stroke"))
        {
            this.stroke = pValue;
        }
        else if (pName.equals("extrusionOk"))
        {
            this.extrusionOk = pValue;
        }
        else if (pName.equals("path"))
        {
            this.path = pValue;
        }
    }

    @Override
    protected final void onCloned()
    {
        // A new empty command list, so this object no longer shares its list with the one it was
        // cloned from.
        this.methods = new ArrayList();
    }

    @Override
    protected final void onChildAdded(XPOIStubObject pChild)
    {
        // Any other child type is dropped; a second FillToRectangle replaces the first.
        if (pChild instanceof PathMethod)
        {
            this.methods.add(pChild);
        }
        else if (pChild instanceof FillToRectangle)
        {
            this.fillToRect = (FillToRectangle) pChild;
        }
    }
}
