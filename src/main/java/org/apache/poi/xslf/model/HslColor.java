/*
 * An HSL color. Hue, luminance and saturation can arrive under either their full or their
 * one-letter attribute names. getValue turns them into a packed RGB integer and then applies this
 * color's effects.
 */
package org.apache.poi.xslf.model;

import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

import unnamed.ColorUtils;
import unnamed.DrawingMlNames;
import unnamed.PathOps;
import unnamed.ColorContext;

public class HslColor extends Color
{
    private Integer hue;
    private Integer lum;
    private Integer sat;

    public HslColor()
    {
        super(DrawingMlNames.hslClrName);
    }

    public HslColor(XmlPullParser parser)
    {
        super(parser);
    }

    @Override
    public final Integer getValue()
    {
        // All three components must be set. PathOps.hslToRgb returns three channel values, toRgb
        // packs them into one int, and that int goes through applyColorEffects together with the
        // inherited colorEffects list.
        short[] rgb = PathOps.hslToRgb((double)this.hue.intValue(), (double)this.sat.intValue(), (double)this.lum.intValue());
        int colorValue = PathOps.toRgb(rgb[0], rgb[1], rgb[2]).intValue();

        return ColorUtils.applyColorEffects(colorValue, this.colorEffects);
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable attributes = new Hashtable();

        // Output always uses the full names, so an input of h, l or s is written back as hue, lum
        // or sat.
        if (this.hue != null)
            attributes.put("hue", this.hue.toString());
        if (this.lum != null)
            attributes.put("lum", this.lum.toString());
        if (this.sat != null)
            attributes.put("sat", this.sat.toString());

        return attributes;
    }

    @Override
    public final Color transform(ColorContext theme)
    {
        return null;
    }

    public final void setHue(Integer hue)
    {
        this.hue = hue;
    }

    @Override
    protected final void applyAttribute(String name, String value, String nsUri)
    {
        // Both the long and the one-letter form fill the same field, so "h" and "hue" both set
        // hue. Integer.parseInt throws NumberFormatException on a non-numeric value.
        if (name.equals("hue") || name.equals("h"))
        {
            this.hue = Integer.parseInt(value);
        }
        else if (name.equals("lum") || name.equals("l"))
        {
            this.lum = Integer.parseInt(value);
        }
        else if (name.equals("sat") || name.equals("s"))
        {
            this.sat = Integer.parseInt(value);
        }
    }

    public final Integer getHue()
    {
        return this.hue;
    }

    public final void setLum(Integer lum)
    {
        this.lum = lum;
    }

    public final Integer getLum()
    {
        return this.lum;
    }

    public final void setSat(Integer sat)
    {
        this.sat = sat;
    }

    public final Integer getSat()
    {
        return this.sat;
    }
}
