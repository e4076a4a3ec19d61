package org.apache.poi.xslf.model;

import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

import unnamed.ColorUtils;
import unnamed.PathOps;
import unnamed.ColorContext;

/**
 * A preset color. PathOps.parseValue turns its val attribute into an integer, and
 * PathOps.formatValue turns that integer back into a string on output. transform returns the same
 * instance, so no theme lookup is involved.
 */
public class PresetColor extends Color
{
    private Integer value;

    public PresetColor(XmlPullParser parser)
    {
        super(parser);
    }

    @Override
    public final Integer getValue()
    {
        // Needs val to have been parsed. The stored value is then passed through applyColorEffects
        // with this color's own effects.
        return ColorUtils.applyColorEffects(this.value.intValue(), this.colorEffects);
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable attributes = new Hashtable();

        if (this.value != null)
            attributes.put("val", PathOps.formatValue(value));

        return attributes;
    }

    @Override
    public final Color transform(ColorContext theme)
    {
        return this;
    }

    @Override
    protected final void applyAttribute(String name, String value, String nsUri)
    {
        if (name.equals("val"))
        {
            this.value = PathOps.parseValue(value);
        }
    }
}
