/*
 * Marks an explicit absence of fill. It has no attributes or children: getAttributes and
 * getChildren return null and both parse hooks ignore their input. applyColor returns this same
 * instance, since there is no color to replace.
 */
package org.apache.poi.xslf.model;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;
import unnamed.ColorContext;

public class NoFill extends Fill
{
    public NoFill()
    {
        super(DrawingMlNames.noFillName);
    }

    public NoFill(XmlPullParser parser)
    {
        super(parser);
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child)
    {
    }

    @Override
    public final Hashtable getAttributes()
    {
        return null;
    }

    @Override
    public final List getChildren()
    {
        return null;
    }

    @Override
    public final Fill applyColor(Color c, ColorContext theme)
    {
        return this;
    }

    @Override
    protected final void applyAttribute(String name, String value, String namespaceURI)
    {
    }
}
