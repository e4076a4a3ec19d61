/*
 * Holds the bullet font as four optional attributes: charset, panose, pitchFamily and typeface.
 * Each is parsed into its field and written back only when non-null, and the element has no
 * children.
 */
package org.apache.poi.xslf.usermodel.paragraphproperties;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class BuFont extends XSLFFullRoundtripContainer
{
    private Integer charset;
    /**
     * Kept as the raw string and only round-tripped; there is no accessor for it.
     */
    private String  panose;
    private Integer pitchFamily;
    private String  typeface;

    public BuFont()
    {
        super(DrawingMlNames.buFontName);
    }

    public BuFont(XmlPullParser xpp)
    {
        super(xpp);
    }

    public final Integer    getCharset() { return charset; }
    public final String     getTypeface() { return typeface; }
    @Override
    public final Hashtable  getAttributes()
    {
        Hashtable   attrs   =   new Hashtable();
        if (charset != null)
            attrs.put("charset", charset.toString());
        if (panose != null)
            attrs.put("panose", panose);
        if (pitchFamily != null)
            attrs.put("pitchFamily", pitchFamily.toString());
        if (typeface != null)
            attrs.put("typeface", typeface);
        return  attrs;
    }

    @Override
    public final List       getChildren() { return  null; }

    /**
     * Passing null removes the attribute from the written output, and the other setters behave the
     * same way.
     */
    public final void       setCharset(Integer val) { charset       =   val; }
    public final void       setTypeface(String val) { typeface      =   val; }
    @Override
    protected final  void   applyAttribute(String name, String val, String nsName)
    {
        // charset and pitchFamily go through Integer.parseInt, so a non-numeric value throws
        // NumberFormatException. panose and typeface are stored as given.
        if (name.equals("charset"))
            charset     =   Integer.parseInt(val);
        else if (name.equals("panose"))
            panose      =   val;
        else if (name.equals("pitchFamily"))
            pitchFamily     =   Integer.parseInt(val);
        else if (name.equals("typeface"))
            typeface        =   val;
    }
    @Override
    protected final  void   onChildAdded(XPOIStubObject xs) {  }
    public final Integer getPitchFamily() { return pitchFamily;  }

    public final void setPitchFamily(Integer val)
    {
        pitchFamily = val;
    }

};
