/*
 * Holds a picture bullet: the blip child is kept and written back as the only child, and the
 * element has no attributes.
 */
package org.apache.poi.xslf.usermodel.paragraphproperties;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Blip;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class BuBlip extends XSLFFullRoundtripContainer
{
    private Blip    blip;
    /**
     * Stays -1 until setPictureIndex is called; it is neither read from nor written to the XML.
     */
    private int     pictureIndex    =   -1;

    public BuBlip()
    {
        super(DrawingMlNames.buBlipName);
    }

    public BuBlip(XmlPullParser xpp)
    {
        super(xpp);
    }

    public final int     getPictureIndex() { return pictureIndex; }
    @Override
    public final Hashtable  getAttributes() { return null; }
    @Override
    public final List       getChildren()
    {
        List    children    =   new ArrayList();
        if (blip != null)
            children.add(blip);
        return  children;
    }

    public final void    setPictureIndex(int index) { pictureIndex   =   index; }

    @Override
    protected final  void   applyAttribute(String name, String val, String nsName) { }
    @Override
    protected final  void   onChildAdded(XPOIStubObject xs)
    {
        // Other children are dropped, and a second blip replaces the first.
        if (xs instanceof Blip)
            blip    =   (Blip)xs;
    }

};
