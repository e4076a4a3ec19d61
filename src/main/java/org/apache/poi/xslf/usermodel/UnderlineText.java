package org.apache.poi.xslf.usermodel;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * Holds no attributes or children of its own: getAttributes and getChildren return null and
 * incoming attributes and children are ignored.
 */
public class UnderlineText extends XSLFFullRoundtripContainer
{

    public UnderlineText()
    {
        super(DrawingMlNames.uTxName);
    }

    public UnderlineText(XmlPullParser xmlpullparser)
    {
        super(xmlpullparser);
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
    protected final void applyAttribute(String attribute, String value, String namespace)
    {
    }

    @Override
    protected final void onChildAdded(XPOIStubObject xpoistubobject)
    {
    }
}
