/*
 * Collects a paragraph's text runs in insertion order and records its alignment as a short code: 1
 * for left, 2 for centred and 3 for right. The constructor sets 1 as the default, and getTextRuns
 * returns the live list.
 */
package org.apache.poi.xssf.usermodel;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOIParagraph extends XPOIStubObject {

    private List textRunList = new ArrayList();
    /**
     * The -1 initializer is always overwritten with 1 by the constructor.
     */
    private short paragraphAlign = -1;
    
    public XPOIParagraph(XmlPullParser p) {
        super(p);
        this.paragraphAlign = 1;
    }

    public final List getTextRuns() {
        return textRunList;
    }
    
    public final short getParagraphAlign() {
        return paragraphAlign;
    }

    /**
     * Null or unrecognized values such as "just" leave the current code unchanged.
     */
    public final void setAlignment(String alignment) {
        if (alignment != null) {
            if ("l".equals(alignment)) {
                this.paragraphAlign = 1;
            } else if ("ctr".equals(alignment)) {
                this.paragraphAlign = 2;
            } else if ("r".equals(alignment)) {
                this.paragraphAlign = 3;
            }
        }
    }
    
    public final void addTextRun(XPOIParagraph$XPOITextRun r) {
        textRunList.add(r);
    }
}
