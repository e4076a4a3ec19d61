/*
 * Holds a bullet size given by one integer val attribute, parsed with Integer.parseInt and written
 * back only when set. It has no children.
 */
package org.apache.poi.xslf.usermodel.paragraphproperties;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class BuSzPct extends XSLFFullRoundtripContainer
{
    public Integer val;

    public BuSzPct()
    {
        super(DrawingMlNames.buSzPctName);
    }

    public BuSzPct(XmlPullParser xpp)
    {
        super(xpp);
    }

    @Override
    public final Hashtable  getAttributes()
    {
        Hashtable   attrs   =   new Hashtable();
        if (val != null)
            attrs.put("val", val.toString());
        return attrs;
    }

    @Override
    public final List       getChildren() { return  null; }
    /**
     * The int is boxed, so after this call val is always written.
     */
    public final void       setVal(int value) { val = value; }

    @Override
    protected final  void   applyAttribute(String name, String val, String nsName)
    {
        // this.val is needed because the parameter val hides the field.
        if (name.equals("val"))
            this.val    =   Integer.parseInt(val);
    }

    @Override
    protected final  void   onChildAdded(XPOIStubObject xs) {  }

};
