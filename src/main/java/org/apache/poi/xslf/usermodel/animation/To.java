/*
 * Holds the target end of an animation: optional integer x and y attributes, plus a value, color
 * value or plain color child. Each child is kept in its own field as it is parsed and written back
 * in the order value, color value, color.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Color;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class To extends AnimationNode
{
    private Color       color;
    private ColorValue  colorVal;
    private ValueNode   value;

    public Integer  x;
    public Integer  y;

    public To()
    {
        super(PresentationElements.to);
    }

    public To(XmlPullParser xpp)
    {
        super(xpp);
    }

    /**
     * Null when no value child was parsed.
     */
    public final  String getValue() { return (value != null) ? value.getValue() : null; }

    @Override
    public final  Hashtable getAttributes()
    {
        Hashtable attrs =   new Hashtable();
        if (x != null)
            attrs.put("x", String.valueOf(x));
        if (y != null)
            attrs.put("y", String.valueOf(y));
        return attrs;
    }

    @Override
    public final  List       getChildren()
    {
        List children   =   new ArrayList();
        if (value != null)
            children.add(value);
        if (colorVal != null)
            children.add(colorVal);
        if (color != null)
            children.add(color);
        return children;
    }

    public final  Color  getColor()
    {
        // A color value child wins over a plain color child; the result is null when neither was
        // parsed.
        return (colorVal != null) ? colorVal.getColor() : (color != null) ? color : null;
    }

    @Override
    protected final  void applyAttribute(String name, String val, String nsName)
    {
        // Integer.parseInt throws NumberFormatException on a non-numeric x or y, and other
        // attribute names are ignored.
        if (name.equals("x"))
            x = Integer.parseInt(val);
        else if (name.equals("y"))
            y   =   Integer.parseInt(val);
    }

    @Override
    protected final  void onChildAdded(XPOIStubObject child)
    {
        // A later child of the same kind replaces the earlier one, so only the last one is written
        // back.
        if (child instanceof ValueNode)
            value = (ValueNode)child;
        else if (child instanceof ColorValue)
            colorVal = (ColorValue)child;
        else if (child instanceof Color)
            color   =   (Color)child;
    }
};
