/*
 * Base for font elements that carry typeface, charset, panose and pitch family attributes, each
 * kept as a string. Parsed charset, pitchFamily and typeface values are stored by local name, and
 * setters can change all four. Writing emits only the fields that are non-null. There are no
 * children: getChildren returns null and child elements are ignored.
 */
package org.apache.poi.xslf.usermodel;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public abstract class FontProperties extends XSLFFullRoundtripContainer {
    private String charset;
    private String panose;
    private String pitchFamily;
    private String typeface;

    public FontProperties(QualifiedName name) {
        super(name);
    }

    public FontProperties(XmlPullParser xppInit) {
        super(xppInit);
    }

    public final String getTypeface() 
    {
        return typeface;
    }
    
    @Override
    public final Hashtable getAttributes() {
        // Absent values are left out, so a font with nothing set yields an empty table rather than
        // null.
        Hashtable h = new Hashtable();
        if (charset != null) {
            h.put("charset", charset);
        }
        if (panose != null) {
            h.put("panose", panose);
        }
        if (pitchFamily != null) {
            h.put("pitchFamily", pitchFamily);
        }
        if (typeface != null) {
            h.put("typeface", typeface);
        }
        return h;
    }
    @Override
    public final List getChildren() {
        return null;
    }
    public final void setTypeface(String typeface) {
        this.typeface = typeface;
    }
    
    @Override
    protected final void applyAttribute(String localName, String value, String namespace) {
        // Matching uses only the local name and ignores the namespace. Unrecognized names are
        // dropped, so they are not written back.
        if (localName.equals("charset")) {
            charset = value;
        } else if (localName.equals("panose")) {
            // panose is not read
        } else if (localName.equals("pitchFamily")) {
            pitchFamily = value;
        } else if (localName.equals("typeface")) {
            typeface = value;
        }
    }
    @Override
    protected final void onChildAdded(XPOIStubObject childObj) {
    }

    public final String getPanose() {
        return panose;
    }

    public final void setPanose(String panose) {
        this.panose = panose;
    }

    public final String getCharset() {
        return charset;
    }

    public final void setCharset(String charset) {
        this.charset = charset;
    }


    public final String getPitchFamily() {
        return pitchFamily;
    }

    public final void setPitchFamily(String pitchFamily) {
        this.pitchFamily = pitchFamily;
    }
}
