/*
 * Holds a tile element's six optional attributes: algn and flip as strings, and sx, sy, tx and ty
 * as integers. applyAttribute parses them when the element is read, and getAttributes writes back
 * only the ones that are set. An absent attribute therefore stays null, its getter returns null,
 * and it is left out of the output. The element keeps no children: getChildren returns null and
 * onChildAdded ignores what it receives.
 */
package org.apache.poi.xslf.usermodel;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Tile extends XSLFFullRoundtripContainer
{

    private String algn;
    private String flip;
    private Integer sx;
    private Integer sy;
    private Integer tx;
    private Integer ty;

    public Tile()
    {
        super(DrawingMlNames.tileName);
    }

    public Tile(XmlPullParser xmlpullparser)
    {
        super(xmlpullparser);
    }

    public final Integer getSx()
    {
        return sx;
    }

    public final String getAlgn()
    {
        return algn;
    }

    @Override
    public final Hashtable getAttributes()
    {
        Hashtable hashtable = new Hashtable();
        if(algn != null)
            hashtable.put("algn", algn);
        if(flip != null)
            hashtable.put("flip", flip);
        if(sx != null)
            hashtable.put("sx", sx.toString());
        if(sy != null)
            hashtable.put("sy", sy.toString());
        if(tx != null)
            hashtable.put("tx", tx.toString());
        if(ty != null)
            hashtable.put("ty", ty.toString());
        return hashtable;
    }

    @Override
    public final List getChildren()
    {
        return null;
    }

    @Override
    protected final void applyAttribute(String attribute, String value, String namespace)
    {
        // Unknown attribute names are ignored. Integer.parseInt accepts a leading sign but throws
        // NumberFormatException on non-integer text or on values outside the int range, and the
        // exception propagates to the caller.
        if(attribute.equals("algn"))
            algn = value;
        else
        if(attribute.equals("flip"))
            flip = value;
        else
        if(attribute.equals("sx"))
            sx = Integer.parseInt(value);
        else
        if(attribute.equals("sy"))
            sy = Integer.parseInt(value);
        else
        if(attribute.equals("tx"))
            tx = Integer.parseInt(value);
        else
        if(attribute.equals("ty"))
            ty = Integer.parseInt(value);
    }

    @Override
    protected final void onChildAdded(XPOIStubObject xpoistubobject)
    {
    }

    public final Integer getSy()
    {
        return sy;
    }

    public final String getFlip()
    {
        return flip;
    }

    public final Integer getTx()
    {
        return tx;
    }

    public final Integer getTy()
    {
        return ty;
    }
}
