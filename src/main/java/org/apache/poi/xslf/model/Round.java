/*
 * A round line join. It is written as a bare element: getAttributes and getChildren return null,
 * and both parse hooks ignore their input. Line keeps it in its round field and outputs it among
 * its children.
 */
package org.apache.poi.xslf.model;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Round extends XSLFFullRoundtripContainer
{
    public Round()
    {
        super(DrawingMlNames.roundName);
    }

    public Round(XmlPullParser parser)
    {
        super(parser);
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
    protected final void applyAttribute(String name, String value, String namespaceURI)
    {
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child)
    {
    }
}
