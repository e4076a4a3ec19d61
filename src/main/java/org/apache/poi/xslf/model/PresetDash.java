package org.apache.poi.xslf.model;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * Holds a preset dash name as a raw string with no children. Line.getDashType hands this value to
 * PathOps.parseDashType to get a number. getAttributes writes val back only when it is set.
 */
public class PresetDash extends XSLFFullRoundtripContainer
{
    private String val;

    public PresetDash()
    {
        super(DrawingMlNames.prstDashName);
    }

    public PresetDash(XmlPullParser parser)
    {
        super(parser);
    }

    public final String getVal()
    {
        return this.val;
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable attributes = new Hashtable();

        if (this.val != null)
            attributes.put("val", this.val);

        return attributes;
    }

    @Override
    public final List getChildren()
    {
        return null;
    }

    public final void setVal(String val)
    {
        this.val = val;
    }

    @Override
    protected final void applyAttribute(String name, String value, String namespaceURI)
    {
        // Any attribute other than val is ignored; a repeated val overwrites the earlier one.
        if (name.equals("val"))
        {
            this.val = value;
        }
    }

    @Override
    protected final void onChildAdded(XPOIStubObject child)
    {
    }
}
