/*
 * Holds a text run's character formatting: size, colour, bold, italic, underline and strike.
 * Values start at defaults, and parseBody overwrites them from the element's attributes.
 * Attributes are read only when the parent is an XPOIParagraph$XPOITextRun; otherwise the defaults
 * stay. Parsing only moves values away from their defaults and never sets bold or italic back to
 * false.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOIParagraph$XPOITextRun$XPOITextRunProperties extends XPOIStubObject {
    
    private XPOIColor color = null;
    /**
     * Default size of 11.0, kept when no "sz" attribute is read.
     */
    private double size = 11.000d;
    private boolean bold = false;
    private boolean italic = false;
    private XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine underLine = XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.NONE;
    private XPOIParagraph$XPOITextRun$XPOITextRunProperties$Strike strike = XPOIParagraph$XPOITextRun$XPOITextRunProperties$Strike.NO_STRIKE;

    public XPOIParagraph$XPOITextRun$XPOITextRunProperties(XmlPullParser p) {
        super(p);

        // Each instance starts with its own colour object built from "FF000000", the same string
        // as indexed palette entry 0; setColor replaces it.
        color = new XPOIColor("FF000000");
    }

    public final double getSize() {
        return size;
    }

    public final XPOIColor getColor() {
        return color;
    }

    public final XPOIParagraph$XPOITextRun$XPOITextRunProperties$Strike getStrike() {
        return strike;
    }

    public final XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine getUnderLine() {
        return underLine;
    }

    @Override
    public final void parseBody() {
        super.parseBody();
        
        // The instanceof test alone already excludes null, so the attributes are skipped for a
        // missing or differently typed parent.
        if (parent != null && parent instanceof XPOIParagraph$XPOITextRun) {
            String s = getAttribute("sz");
            String b = getAttribute("b");
            String i = getAttribute("i");
            String strk = getAttribute("strike");
            String u = getAttribute("u");

            if (s != null) {
                // "sz" is in hundredths: "1400" gives 1400 / 100.0 = 14.0. A non-integer value
                // such as "14.5" makes Integer.parseInt throw NumberFormatException.
                size = Integer.parseInt(s) / 100.000d;
            }

            // Only the exact string "1" turns bold on; "true", "0" or a missing attribute leave it
            // as it was.
            if (b != null && b.equals("1")) {
                bold = true;
            }

            if (i != null && i.equals("1")) {
                italic = true;
            }

            // An empty attribute keeps the current value, and any string other than "sngStrike" or
            // "dblStrike" sets NO_STRIKE.
            if (strk != null && strk.length() > 0) {
                strike = strk.equals("sngStrike") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$Strike.SINGLE_STRIKE
                        : strk.equals("dblStrike") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$Strike.DOUBLE_STRIKE
                                : XPOIParagraph$XPOITextRun$XPOITextRunProperties$Strike.NO_STRIKE;
            }

            // Follows the same pattern as strike. An empty value keeps the current underline, and
            // each listed value picks its constant, for example "dash" gives DASHED. Any unlisted
            // value such as "none" gives NONE.
            if (u != null && u.length() > 0) {
                underLine = u.equals("dash") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.DASHED
                        : u.equals("dashHeavy") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.HEAVY_DASHED
                                : u.equals("dashLong") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.LONG_DASHED
                                        : u.equals("dashLongHeavy") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.HEAVY_LONG_DASHED
                                                : u.equals("dbl") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.DOUBLE
                                                        : u.equals("dotDash") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.DOT_DASH
                                                                : u.equals("dotDashHeavy") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.HEAVY_DOT_DASH
                                                                        : u.equals("dotDotDash") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.DOT_DOT_DASH
                                                                                : u.equals("dotDotDashHeavy") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.HEAVY_DOT_DOT_DASH
                                                                                        : u.equals("dotted") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.DOTTED
                                                                                                : u.equals("dottedHeavy") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.HEAVY_DOTTED
                                                                                                        : u.equals("heavy") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.HEAVY
                                                                                                                : u.equals("sng") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.SINGLE
                                                                                                                        : u.equals("wavy") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.WAVY
                                                                                                                                : u.equals("wavyDbl") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.DOUBLE_WAVY
                                                                                                                                        : u.equals("wavyHeavy") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.HEAVY_WAVY
                                                                                                                                                : u.equals("words") ? XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.WORDS
                                                                                                                                                        : XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.NONE;
            }
        }
    }

    /**
     * Replaces the colour object outright; passing null makes getColor return null.
     */
    public final void setColor(XPOIColor color) {
        this.color = color;
    }
    
    public final boolean isBold() {
        return bold;
    }
    
    public final boolean isItalic() {
        return italic;
    }
}
