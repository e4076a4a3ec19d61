/*
 * Models a gradient fill element. Parsing routes its stop list, path, linear settings and tile
 * rectangle into fields through onChildAdded, and its flip and rotWithShape attributes through
 * applyAttribute; getAttributes and getChildren rebuild them for output. The getters fill in
 * defaults when parts are missing (zero stops, CLAMP tiling, angle 0), so callers need not test
 * each part. applyColor returns a clone whose scheme-colored stops are resolved against a theme,
 * with stops that name phClr taking the caller's color. The edge offsets come from the tile
 * rectangle first and fall back to the path's fill-to rectangle.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.geom.Path;
import org.apache.poi.xslf.usermodel.GradientStop;
import org.apache.poi.xslf.usermodel.GradientStopList;
import org.apache.poi.xslf.usermodel.LinearGradientFill;
import org.apache.poi.xslf.usermodel.TileRectangle;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;
import unnamed.ColorContext;

public class GradientFill extends Fill
{
    private GradientStopList gsLst;
    private Path path;
    private LinearGradientFill lin;
    private TileRectangle tileRect;

    private String flip;
    private Boolean rotWithShape;

    /**
     * Not read from any attribute and not written by getAttributes; it is set only through
     * setTileMode, and getTileMode reports null as CLAMP.
     */
    private android.graphics.Shader.TileMode tileMode;

    public GradientFill()
    {
        super(DrawingMlNames.gradFillName);
    }

    public GradientFill(XmlPullParser parser)
    {
        super(parser);
    }

    public final int getStopCount()
    {
        // Counts the stops in the stop list, or gives 0 when no stop list was parsed or set.
        return this.gsLst == null ? 0 : gsLst.getGradientStops().size();
    }

    public final android.graphics.Shader.TileMode getTileMode()
    {
        return this.tileMode == null ? android.graphics.Shader.TileMode.CLAMP : this.tileMode;
    }

    public final Boolean getRotWithShape()
    {
        return this.rotWithShape;
    }

    public final Integer getAngle()
    {
        // Gives 0 when there is no linear element; otherwise it returns whatever angle that
        // element holds.
        return this.lin == null ? Integer.valueOf(0) : this.lin.getAng();
    }

    public final String getPathType()
    {
        return this.path != null ? this.path.getGradientShape() : null;
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable attributes = new Hashtable();

        if (this.flip != null)
            attributes.put("flip", this.flip);
        if (this.rotWithShape != null)
            attributes.put("rotWithShape", this.rotWithShape.toString());

        return attributes;
    }

    @Override
    public final List getChildren()
    {
        // Children are listed in this fixed order (stops, path, linear, tile rectangle), whatever
        // order they were parsed or set in.
        List children = new ArrayList();

        if (this.gsLst != null)
            children.add(this.gsLst);
        if (this.path != null)
            children.add(this.path);
        if (this.lin != null)
            children.add(this.lin);
        if (this.tileRect != null)
            children.add(this.tileRect);

        return children;
    }

    @Override
    public final Fill applyColor(Color phClr, ColorContext theme)
    {
        // The stops edited below are reached through the clone's stop list, and the clone is what
        // gets returned.
        GradientFill fill = (GradientFill)this.clone();

        if (fill.gsLst != null)
        {
            for (GradientStop stop : (ArrayList<GradientStop>)fill.gsLst.getGradientStops())
            {
                Color c = stop.getColor();

                // Only scheme colors are replaced; stops with any other kind of color keep it as
                // it is.
                if (c instanceof SchemeColor)
                {
                    SchemeColor sc = (SchemeColor)c;

                    // A phClr stop takes the caller's color resolved against the theme, with the
                    // stop's own color effects copied onto it so they still apply. Any other
                    // scheme color is resolved on its own.
                    if (sc.getSchemeColorId().equals("phClr"))
                    {
                        Color clr = phClr.transform(theme);

                        clr.copyEffectsFrom(sc);

                        stop.setColor(clr);
                    }
                    else
                        stop.setColor(sc.transform(theme));
                }
            }
        }

        return fill;
    }

    public final GradientStop getStop(int stopIndex)
    {
        // An index greater than the stop count raises IllegalArgumentException; getStopCount gives
        // the count. A stop list must be present.
        if (gsLst.getGradientStops().size() < stopIndex)
            throw new IllegalArgumentException();

        return (GradientStop)gsLst.getGradientStops().get(stopIndex);
    }

    public final void setAngle(int ang)
    {
        // The linear element is created on demand, so setting an angle adds a lin child to the
        // output of getChildren.
        if (this.lin == null)
            this.lin = new LinearGradientFill();
        this.lin.setAng(Integer.valueOf(ang));
    }

    public final void setTileMode(android.graphics.Shader.TileMode tileMode)
    {
        this.tileMode = tileMode;
    }

    @Override
    protected final void applyAttribute(String name, String value, String namespaceURI)
    {
        if (name.equals("flip"))
        {
            this.flip = value;
        }
        else if (name.equals("rotWithShape"))
        {
            // Only "true" or "1" count as true. getAttributes writes the Boolean back through
            // toString, so an input of "1" is output as "true".
            this.rotWithShape = value.equals("true") || value.equals("1");
        }
    }

    public final void setPath(Path path)
    {
        this.path = path;
    }

    public final void setStopList(GradientStopList list)
    {
        this.gsLst = list;
    }

    public final void setRotWithShape(boolean rotWithShape)
    {
        this.rotWithShape = rotWithShape;
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child)
    {
        // A later child of the same type replaces the earlier one; children of other types leave
        // these fields alone.
        if (child instanceof GradientStopList)
        {
            this.gsLst = (GradientStopList)child;
        }
        else if (child instanceof Path)
        {
            this.path = (Path)child;
        }
        else if (child instanceof LinearGradientFill)
        {
            this.lin = (LinearGradientFill)child;
        }
        else if (child instanceof TileRectangle)
        {
            this.tileRect = (TileRectangle)child;
        }
    }

    public final Integer getLeftOffset()
    {
        // For example, a tile rectangle with a left offset of 5000 returns 5000. A tile rectangle
        // without a left offset falls through to the path's fill-to-rect left. With neither part
        // present the result is null. The other three offsets work the same way.
        if (this.tileRect != null && this.tileRect.getLeftOffset() != null)
            return this.tileRect.getLeftOffset();

        return this.path == null ? null : this.path.getFillToRectLeft();
    }

    public final Integer getRightOffset()
    {
        if (this.tileRect != null && this.tileRect.getRightOffset() != null)
            return this.tileRect.getRightOffset();

        return this.path == null ? null : this.path.getFillToRectRight();
    }

    public final Integer getTopOffset()
    {
        if (this.tileRect != null && this.tileRect.getTopOffset() != null)
            return this.tileRect.getTopOffset();

        return this.path == null ? null : this.path.getFillToRectTop();
    }

    public final Integer getBottomOffset()
    {
        if (this.tileRect != null && this.tileRect.getBottomOffset() != null)
            return this.tileRect.getBottomOffset();

        return this.path == null ? null : this.path.getFillToRectBottom();
    }
}
