/*
 * Holds a character bullet whose char attribute is stored as the raw string and written back only
 * when non-null. The element has no children.
 */
package org.apache.poi.xslf.usermodel.paragraphproperties;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class BuChar extends XSLFFullRoundtripContainer
{
    private String  _char;

    public BuChar()
    {
        super(DrawingMlNames.buCharName);
    }

    public BuChar(XmlPullParser xpp)
    {
        super(xpp);
    }

    public final String     getChar() { return _char; }

    @Override
    public final Hashtable  getAttributes()
    {
        Hashtable   attrs   =   new Hashtable();
        if (_char != null)
            attrs.put("char", _char);
        return attrs;
    }

    @Override
    public final List       getChildren() { return  null; }
    /**
     * Setting null removes the char attribute from the written output.
     */
    public final void       setChar(String val) { _char        =   val; }

    @Override
    protected final  void   applyAttribute(String name, String val, String nsName)
    {
        // Other attribute names are ignored and are not written back.
        if (name.equals("char"))
            _char   =   val;
    }
    @Override
    protected final  void   onChildAdded(XPOIStubObject xs) {  }
};
