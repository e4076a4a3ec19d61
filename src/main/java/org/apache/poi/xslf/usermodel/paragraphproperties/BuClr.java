/*
 * Holds the bullet color as its single Color child. Parsing stores it through onChildAdded,
 * setColor replaces it, and getChildren returns it, or an empty list when no color is set.
 */
package org.apache.poi.xslf.usermodel.paragraphproperties;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Color;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class BuClr extends XSLFFullRoundtripContainer
{
    private Color color;

    public BuClr()
    {
        super(DrawingMlNames.buClrName);
    }

    public BuClr(XmlPullParser xpp)
    {
        super(xpp);
    }

    @Override
    public final Hashtable  getAttributes() { return null; }

    @Override
    public final List       getChildren()
    {
        List    children    =   new ArrayList();
        if (color != null)
            children.add(color);
        return  children;
    }

    public final Color      getColor() { return color; }

    @Override
    protected final  void   applyAttribute(String name, String val, String nsName) { }
    /**
     * The replaced color is the one getChildren returns for writing.
     */
    public final void       setColor(Color color2) { color = color2; }

    @Override
    protected final  void   onChildAdded(XPOIStubObject xs)
    {
        // Children that are not colors are not kept.
        if (xs instanceof Color)
            color   =   (Color)xs;
    }

};
