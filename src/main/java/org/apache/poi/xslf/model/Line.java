/*
 * Models a line outline element. Parsing routes attributes and each known child type into fields,
 * and getAttributes and getChildren rebuild them for output. The derived getters use PathOps to
 * turn the raw strings into ints for width, dash and arrowhead type and size, with defaults when a
 * part is missing. copyWithFill builds a reduced copy. The element name is not fixed: callers pass
 * it in, and the no-argument constructor leaves it null.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PathOps;
import unnamed.QualifiedName;

public class Line extends XSLFFullRoundtripContainer
{
    private Fill fill;
    private Round round;
    private Bevel bevel;
    private Miter miter;
    private PresetDash prstDash;
    private HeadEnd headEnd;
    private TailEnd tailEnd;
    private ExtLst extLst;
    private CustDash custDash;

    private String algn;
    private String cap;
    private String cmpd;
    private String w;

    public Line()
    {
        super((QualifiedName)null);
    }

    public Line(QualifiedName qualifiedName)
    {
        super(qualifiedName);
    }

    public Line(XmlPullParser parser)
    {
        super(parser);
    }

    // line width in EMUs, 9525 when not set
    public final int getWidth()
    {
        // Integer.parseInt throws NumberFormatException if w is not a decimal integer.
        return this.w != null ? Integer.parseInt(this.w) : 9525;
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable attributes = new Hashtable();

        if (this.algn != null)
            attributes.put("algn", this.algn);
        if (this.cap != null)
            attributes.put("cap", this.cap);
        if (this.cmpd != null)
            attributes.put("cmpd", this.cmpd);
        if (this.w != null)
            attributes.put("w", this.w);

        return attributes;
    }

    @Override
    public final List getChildren()
    {
        // The output order is fixed (fill, custom dash, preset dash, bevel, miter, round, head
        // end, tail end, extension list), whatever order the children were parsed in.
        List children = new ArrayList();

        if (this.fill != null)
            children.add(this.fill);
        if (this.custDash != null)
            children.add(this.custDash);
        if (this.prstDash != null)
            children.add(this.prstDash);
        if (this.bevel != null)
            children.add(this.bevel);
        if (this.miter != null)
            children.add(this.miter);
        if (this.round != null)
            children.add(this.round);
        if (this.headEnd != null)
            children.add(this.headEnd);
        if (this.tailEnd != null)
            children.add(this.tailEnd);
        if (this.extLst != null)
            children.add(this.extLst);

        return children;
    }

    public final Fill getFill()
    {
        return this.fill;
    }

    public final HeadEnd getHeadEnd()
    {
        return this.headEnd;
    }

    // copy keeping width and dash, with the given fill
    public final Line copyWithFill(Fill fill)
    {
        // Only the name, width, preset dash and the given fill are kept; the joins, arrow ends,
        // custom dash, extension list, algn, cap and cmpd are dropped. The PresetDash object is
        // shared with this line, not copied.
        Line line = new Line(getQualifiedName());
        line.w = this.w;
        line.prstDash = this.prstDash;
        line.fill = fill;
        return line;
    }

    public final PresetDash getPresetDash()
    {
        return this.prstDash;
    }

    public final TailEnd getTailEnd()
    {
        return this.tailEnd;
    }

    public final void setWidth(int emu)
    {
        // Stored as a decimal string, so setWidth(12700) makes getWidth return 12700 and
        // getAttributes emit w="12700".
        this.w = String.valueOf(emu);
    }

    @Override
    protected final void applyAttribute(String name, String value, String namespaceURI)
    {
        // Independent checks; attributes other than these four are ignored.
        if (name.equals("algn"))
        {
            this.algn = value;
        }
        if (name.equals("cap"))
        {
            this.cap = value;
        }
        if (name.equals("cmpd"))
        {
            this.cmpd = value;
        }
        if (name.equals("w"))
        {
            this.w = value;
        }
    }

    public final void setFill(Fill fill)
    {
        this.fill = fill;
    }

    public final void setHeadEnd(HeadEnd headEnd)
    {
        this.headEnd = headEnd;
    }

    public final void setPresetDash(PresetDash prstDash)
    {
        this.prstDash = prstDash;
    }

    public final void setTailEnd(TailEnd tailEnd)
    {
        this.tailEnd = tailEnd;
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child)
    {
        // Each check is independent, and a later child of the same type replaces the earlier one.
        // Any Fill subclass, such as NoFill or GradientFill, lands in the fill field.
        if (child instanceof Bevel)
        {
            this.bevel = (Bevel)child;
        }
        if (child instanceof CustDash)
        {
            this.custDash = (CustDash)child;
        }
        if (child instanceof ExtLst)
        {
            this.extLst = (ExtLst)child;
        }
        if (child instanceof Fill)
        {
            this.fill = (Fill)child;
        }
        if (child instanceof HeadEnd)
        {
            this.headEnd = (HeadEnd)child;
        }
        if (child instanceof Miter)
        {
            this.miter = (Miter)child;
        }
        if (child instanceof PresetDash)
        {
            this.prstDash = (PresetDash)child;
        }
        if (child instanceof Round)
        {
            this.round = (Round)child;
        }
        if (child instanceof TailEnd)
        {
            this.tailEnd = (TailEnd)child;
        }
    }

    public final int getHeadEndType()
    {
        // When there is no head end, null is passed through; PathOps.parseArrowType decides what
        // null maps to.
        String str = this.headEnd != null ? this.headEnd.getType() : null;

        return PathOps.parseArrowType(str);
    }

    public final int getTailEndType()
    {
        String str = this.tailEnd != null ? this.tailEnd.getType() : null;

        return PathOps.parseArrowType(str);
    }

    public final int getHeadEndWidth()
    {
        String str = this.headEnd != null ? this.headEnd.getW() : null;

        // Gives 16 when there is no head end or it has no w; otherwise PathOps.parseArrowWidth
        // decides.
        return str != null ? PathOps.parseArrowWidth(str) : 16;
    }

    public final int getHeadEndLength()
    {
        String str = this.headEnd != null ? this.headEnd.getLen() : null;

        // Gives 16 when the head end or its len is missing. The tail end getters below follow the
        // same rule.
        return str != null ? PathOps.parseArrowLength(str) : 16;
    }

    public final int getTailEndWidth()
    {
        String str = this.tailEnd != null ? this.tailEnd.getW() : null;

        return str != null ? PathOps.parseArrowWidth(str) : 16;
    }

    public final int getTailEndLength()
    {
        String str = this.tailEnd != null ? this.tailEnd.getLen() : null;

        return str != null ? PathOps.parseArrowLength(str) : 16;
    }

    public final int getDashType()
    {
        // Gives 0 when there is no preset dash; a custom dash is not taken into account here.
        return this.prstDash != null ? PathOps.parseDashType(this.prstDash.getVal()) : 0;
    }

    public enum Side
    {
        left,
        top,
        right,
        bottom,
        insideH,
        insideV
    }
}
