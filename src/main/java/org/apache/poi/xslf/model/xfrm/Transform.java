/*
 * Models a transform element that combines four optional child elements (offset, extent, child
 * offset and child extent) with flip, rotation and further raw attributes. Parsing fills the
 * attributes through applyAttribute and the children through onChildAdded, and writing reads them
 * back through getAttributes and getChildren. setBounds and setChBounds create missing children
 * and derive the extent from edge coordinates. The Integer getters return null when the matching
 * child is missing, which separates that case from a present child whose attribute reads as 0.
 */
package org.apache.poi.xslf.model.xfrm;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Ext;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * Represents transformation data.
 *
 */
public class Transform extends XSLFFullRoundtripContainer
{
    /**
     * Child elements; each stays null until it is parsed or created by a bounds setter, and
     * getChildren lists only the non-null ones.
     */
    private Off off;
    private ChOff chOff;
    private Ext ext;
    private ChExt chExt;

    public Transform()
    {
        super(DrawingMlNames.xfrmName);
    }

    public Transform(final XmlPullParser xmlpullparser)
    {
        super(xmlpullparser);
    }

    /**
     * Sets the offset to the given position and the extent to the distance
     * from that position to the given right and bottom edges.
     *
     * @param x
     *      the x-coordinate
     * @param y
     *      the y-coordinate
     * @param right
     *      the right edge
     * @param bottom
     *      the bottom edge
     */
    private void applyBounds(int x, int y, int right, int bottom)
    {
        // Existing children are updated in place rather than replaced, so the objects handed out
        // by getChildren stay the same.
        if(off == null)
        {
            off = new Off();
        }
        off.setX(x);
        off.setY(y);

        if(ext == null)
        {
            ext = new Ext();
        }
        // The extent is the distance to the far edge: bounds (10, 20, 110, 70) give offset (10,
        // 20) and cx 100, cy 50, while a right edge left of x gives a negative cx.
        ext.setCx((int)(1.0F* (right - x)));
        ext.setCy((int)(1.0F* (bottom - y)));
    }

    /**
     * The flags start as false and are only ever assigned non-null values, so getAttributes always
     * writes flipV and flipH, even when the source omitted them.
     */
    private Boolean flipH = Boolean.valueOf(false);
    private Boolean flipV = Boolean.valueOf(false);
    /**
     * Raw attribute text kept only for round-tripping; kx through ty have no typed accessors and
     * are written back exactly as read.
     */
    private String rot;
    private String kx;
    private String ky;
    private String sx;
    private String sy;
    private String tx;
    private String ty;

    public final int getRot()
    {
        // An absent rot reads as 0; the text is parsed on each call and throws
        // NumberFormatException if it is not a plain int.
        return rot != null ? Integer.parseInt(rot) : 0;
    }

    public final Boolean getFlipH()
    {
        return flipH != null ? flipH : Boolean.valueOf(false);
    }

    /**
     * Null means there is no offset child, while a present child without an x attribute yields 0.
     */
    public final Integer getOffX()
    {
        return off != null? Integer.valueOf(off.getX()) : null;
    }

    @Override
    public final Hashtable getAttributes()
    {
        // Each call builds a new table and skips null fields, which matters because Hashtable
        // rejects null values.
        final Hashtable hashtable = new Hashtable();
        if(flipV != null)
        {
            hashtable.put("flipV", flipV.toString());
        }
        if(flipH != null)
        {
            hashtable.put("flipH", flipH.toString());
        }
        if(rot != null)
        {
            hashtable.put("rot", rot);
        }
        if(kx != null)
        {
            hashtable.put("kx", kx);
        }
        if(ky != null)
        {
            hashtable.put("ky", ky);
        }
        if(sx != null)
        {
            hashtable.put("sx", sx);
        }
        if(sy != null)
        {
            hashtable.put("sy", sy);
        }
        if(tx != null)
        {
            hashtable.put("tx", tx);
        }
        if(ty != null)
        {
            hashtable.put("ty", ty);
        }

        return hashtable;
    }

    @Override
    public final List getChildren()
    {
        // Children are listed in the fixed order off, ext, chOff, chExt, whatever order they were
        // parsed or created in.
        final List list = new ArrayList();
        if(off != null)
        {
            list.add(off);
        }
        if(ext != null)
        {
            list.add(ext);
        }
        if(chOff != null)
        {
            list.add(chOff);
        }
        if(chExt != null)
        {
            list.add(chExt);
        }
        return list;
    }

    public final void setRot(int rot2)
    {
        rot = String.valueOf(rot2);
    }
    public final void setBounds(int x, int y, int x2, int y2)
    {
        applyBounds(x, y, x2, y2);
    }
    /**
     * Sets the offset and extent from the given bounds.
     *
     * @param rect
     *      the bounds
     */
    public final void setBounds(Rect rect)
    {
        applyBounds(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    protected final void applyAttribute(String s, String s1, String s2)
    {
        if(s.equals("flipV"))
        {
            // Only the exact strings true and 1 set a flag; false, 0 and any other text, including
            // TRUE, clear it.
            flipV = Boolean.valueOf((s1.equals("true") || s1.equals("1")));
        }
        if(s.equals("flipH"))
        {
            flipH = Boolean.valueOf((s1.equals("true") || s1.equals("1")));
        }
        if(s.equals("rot"))
        {
            rot = s1;
        }
        if(s.equals("kx"))
        {
            kx = s1;
        }
        if(s.equals("ky"))
        {
            ky = s1;
        }
        if(s.equals("sx"))
        {
            sx = s1;
        }
        if(s.equals("sy"))
        {
            sy = s1;
        }
        if(s.equals("tx"))
        {
            tx = s1;
        }
        if(s.equals("ty"))
        {
            ty = s1;
        }
    }

    public final void setFlipH(boolean flip)
    {
        flipH = Boolean.valueOf(flip);
    }

    @Override
    protected final void onChildAdded(XPOIStubObject xpoistubobject)
    {
        // Each check is independent, and a later child of the same type replaces the one already
        // held rather than being added alongside it.
        if(xpoistubobject instanceof Ext)
        {
            ext = (Ext)xpoistubobject;
        }
        if(xpoistubobject instanceof ChExt)
        {
            chExt = (ChExt)xpoistubobject;
        }
        if(xpoistubobject instanceof Off)
        {
            off = (Off)xpoistubobject;
        }
        if(xpoistubobject instanceof ChOff)
        {
            chOff = (ChOff)xpoistubobject;
        }
    }

    public final Boolean getFlipV()
    {
        return flipV != null ? flipV : Boolean.valueOf(false);
    }

    public final Integer getOffY()
    {
        return off != null? Integer.valueOf(off.getY()) : null;
    }
    /**
     * Sets the child offset and child extent from the given bounds.
     *
     * @param rect
     *      the bounds
     */
    public final void setChBounds(Rect rect)
    {
        // Uses the same derivation as applyBounds but for chOff and chExt, leaving off and ext
        // untouched; for example, rect (0, 0, 200, 100) gives child offset (0, 0) and a child
        // extent of 200 by 100.
        int x = rect.left;
        int y = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;
        if(chOff == null)
        {
            chOff = new ChOff();
        }
        chOff.setX(x);
        chOff.setY(y);

        if(chExt == null)
        {
            chExt = new ChExt();
        }
        chExt.setCx((int)(1.0F * (right - x)));
        chExt.setCy((int)(1.0F * (bottom - y)));
    }

    public final void setFlipV(boolean flip)
    {
        flipV = Boolean.valueOf(flip);
    }

    public final Integer getExtCx()
    {
        // Null when there is no extent child, otherwise whatever Ext.getCx returns.
        return ext != null? Integer.valueOf(ext.getCx()) : null;
    }

    public final Integer getExtCy()
    {
        return ext != null? Integer.valueOf(ext.getCy()) : null;
    }

    public final Integer getChOffX()
    {
        return chOff != null? Integer.valueOf(chOff.getX()) : null;
    }
    public final Integer getChOffY()
    {
        return chOff != null? Integer.valueOf(chOff.getY()) : null;
    }


    /**
     * Returns the cx of chExt, or null when no child extent is held.
     */
    public final Integer getChExtX()
    {
        return chExt != null? Integer.valueOf(chExt.getCx()) : null;
    }

    public final Integer getChExtY()
    {
        return chExt != null? Integer.valueOf(chExt.getCy()) : null;
    }

    @Override
    public String toString()
    {
        // Unset fields print as null, for example rot='null', and child elements print through
        // their own toString.
        final StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("Transform{");
        stringbuilder.append("off=").append(off);
        stringbuilder.append(", chOff=").append(chOff);
        stringbuilder.append(", ext=").append(ext);
        stringbuilder.append(", chExt=").append(chExt);
        stringbuilder.append(", flipH='").append(flipH).append('\'');
        stringbuilder.append(", flipV='").append(flipV).append('\'');
        stringbuilder.append(", rot='").append(rot).append('\'');
        stringbuilder.append(", kx='").append(kx).append('\'');
        stringbuilder.append(", ky='").append(ky).append('\'');
        stringbuilder.append(", sx='").append(sx).append('\'');
        stringbuilder.append(", sy='").append(sy).append('\'');
        stringbuilder.append(", tx='").append(tx).append('\'');
        stringbuilder.append(", ty='").append(ty).append('\'');
        stringbuilder.append('}');
        return stringbuilder.toString();
    }
}
