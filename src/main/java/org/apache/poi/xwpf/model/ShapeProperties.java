/*
 * Holds a shape's geometry read from DrawingML. Rotation, offset and size come from the xfrm
 * child, and an outline width comes from the ln child. Width and height start at -1, so an unread
 * size differs from a zero one. Rotation and offsets start at 0, and the line starts as null. copy
 * and clone both go through super.clone.
 */
package org.apache.poi.xwpf.model;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class ShapeProperties extends XPOIStubObject
{

    public ShapeProperties()
    {
        resetSize();
    }

    public ShapeProperties(XmlPullParser xmlpullparser)
    {
        super(xmlpullparser);
        resetSize();
    }

    // Width and height start out unset
    private void resetSize()
    {
        width = -1;
        height = -1;
    }

    public final int getOffsetX()
    {
        return xfrmOffX;
    }

    public final Line getLine()
    {
        return line;
    }

    public final ShapeProperties copy()
    {
        ShapeProperties copy;
        try
        {
            copy = (ShapeProperties)super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            // On failure the stack trace is printed and null is returned, so copy and clone can
            // both yield null.
            e.printStackTrace();
            return null;
        }
        return copy;
    }

    /**
     * Sets the height; setWidth sets the width.
     */
    public final void setHeight(int i)
    {
        height = i;
    }

    public final void setLine(Line line1)
    {
        line = line1;
    }

    public final int getOffsetY()
    {
        return xfrmOffY;
    }

    public final void setWidth(int i)
    {
        width = i;
    }

    public final int getWidth()
    {
        return width;
    }

    public final void setRotation(int i)
    {
        rotation = i;
    }

    public Object clone()
    {
        return copy();
    }

    public final int getHeight()
    {
        return height;
    }

    /**
     * Reads the transform (a:xfrm: rotation, a:off position, a:ext size in EMU) and the outline
     * width (a:ln) from the children.
     */
    public void parseBody()
    {
        XPOIStubObject xfrm = getChild("xfrm");
        if(xfrm != null)
        {
            if(xfrm.getAttribute("rot") != null)
                rotation = Integer.parseInt(xfrm.getAttribute("rot"));
            XPOIStubObject off = xfrm.getChild("off");
            if(off != null)
            {
                // The values are parsed as long and cast to int, so values beyond int range wrap:
                // 3000000000 becomes -1294967296. A missing x or y makes parseLong throw
                // NumberFormatException.
                xfrmOffX = (int)Long.parseLong(off.getAttribute("x"));
                xfrmOffY = (int)Long.parseLong(off.getAttribute("y"));
            }
            XPOIStubObject ext = xfrm.getChild("ext");
            if(ext != null)
            {
                // Same long-to-int cast as the offsets. When ext is absent, width and height keep
                // their earlier values, which are -1 on a fresh object.
                width = (int)Long.parseLong(ext.getAttribute("cx"));
                height = (int)Long.parseLong(ext.getAttribute("cy"));
            }
        }
        XPOIStubObject ln = getChild("ln");
        // A Line is created only when ln has a w attribute. Otherwise any Line set earlier through
        // setLine is kept.
        if(ln != null && ln.getAttribute("w") != null)
        {
            line = new Line();
            // Parsed with parseInt, so a width beyond int range throws instead of wrapping as the
            // offsets do.
            line.setWidth(Integer.parseInt(ln.getAttribute("w")));
        }
    }

    public final int getRotation()
    {
        return rotation;
    }

    private static final long serialVersionUID = -6409744524022733987L;
    private int rotation;
    private int height;
    private int width;
    private Line line;
    private int xfrmOffX;
    private int xfrmOffY;

    /**
     * An outline's settings: an int width, an int colour and a compound style name.
     */
    public static class Line extends XPOIStubObject
    {

        /**
         * Maps indexes 0 to 4 to the compound style names below; any other index, negative ones
         * included, returns null.
         */
        public static String getCompoundStyleName(int index)
        {
            String s;
            switch(index)
            {
            case 0: // '\0'
                s = "sng";
                break;

            case 1: // '\001'
                s = "dbl";
                break;

            case 2: // '\002'
                s = "thickThin";
                break;

            case 3: // '\003'
                s = "thinThick";
                break;

            case 4: // '\004'
                s = "tri";
                break;

            default:
                s = null;
                break;
            }
            return s;
        }

        public final int getWidth()
        {
            return w;
        }

        public final void setWidth(int width)
        {
            w = width;
        }

        /**
         * Stored as given, so a null from getCompoundStyleName can be stored here as well.
         */
        public final void setCompoundStyle(String compoundStyle)
        {
            cmpd = compoundStyle;
        }

        public final int getColor()
        {
            // Returns 0 until setColor is called.
            return srgbClr;
        }

        public final void setColor(int rgb)
        {
            srgbClr = rgb;
        }

        private String cmpd;
        private int srgbClr;
        private int w;

        /**
         * The compound style starts as "sng", while width and colour start at 0.
         */
        public Line()
        {
            cmpd = "sng";
        }
    }
}
