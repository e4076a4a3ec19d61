/*
 * Marker element with no attributes or children. Every member ignores input and reports nothing,
 * so only the element's presence and name are kept.
 */
package org.apache.poi.xslf.usermodel.paragraphproperties;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class BuSzTx extends XSLFFullRoundtripContainer
{
    public BuSzTx()
    {
        super(DrawingMlNames.buSzTxName);
    }

    public BuSzTx(XmlPullParser xpp)
    {
        super(xpp);
    }

    @Override
    public final Hashtable  getAttributes() { return null; }
    @Override
    public final List       getChildren() { return null; }

    @Override
    protected final  void   applyAttribute(String name, String val, String nsName) { }
    @Override
    protected final  void   onChildAdded(XPOIStubObject xs) {  }

};
