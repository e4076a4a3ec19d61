/*
 * Represents a chart reference on a slide, holding the relationship id read from its attributes.
 * parseBody finds the enclosing AbstractSlide, and getChartPart then asks that slide for the chart
 * by id, so getChartPart must be called after parseBody.
 */
package org.apache.poi.xslf.usermodel;

import java.util.Hashtable;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFRootObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.Worksheet;

public class Chart
        extends XSLFRootObject
{
    private AbstractSlide abstractSlide;
    private String id;

    public Chart(XmlPullParser parser)
    {
        super(parser);
    }

    public final Worksheet getChartPart()
    {
        return this.abstractSlide.getChart(this.id);
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable result = new Hashtable();
        // Written back with the "r:" prefix, while applyAttribute matches the local name "id".
        if (this.id != null) {
            result.put("r:id", this.id);
        }
        return result;
    }

    @Override
    protected final void applyAttribute(String name, String value, String namespace)
    {
        if (name.equals("id")) {
            this.id = value;
        }
    }

    @Override
    public final void parseBody()
    {
        super.parseBody();
        // Walk up until the owning slide is reached
        XPOIStubObject ancestor;
        for (ancestor = getParent(); !(ancestor instanceof AbstractSlide); ancestor = ancestor.getParent()) {}
        this.abstractSlide = ((AbstractSlide)ancestor);
    }
}
