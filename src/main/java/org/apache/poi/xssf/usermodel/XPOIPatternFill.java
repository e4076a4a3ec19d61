/*
 * Describes a cell fill as a pattern type name plus optional foreground and background colours.
 * The fill comes either from the patternType attribute or from the solid white default. Getters
 * come in raw and defaulted forms: raw ones return null for a missing colour, and defaulted ones
 * substitute a new colour object on each call. equals and hashCode compare all three fields with
 * null handling, so two fills match when the pattern and both colours match.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOIPatternFill extends XPOIStubObject {

    private String patternType = "none";
    private XPOIColor bgColor;
    private XPOIColor fgColor;
    
    /**
     * Builds a solid fill whose two colours are separate objects with all four components set to
     * 255.
     */
    public XPOIPatternFill() {
        this.patternType = "solid";
        // ARGB white
        this.bgColor = new XPOIColor((short) 255, (short) 255, (short) 255, (short) 255); 
        this.fgColor = new XPOIColor((short) 255, (short) 255, (short) 255, (short) 255);
    }
    
    /**
     * Both colours stay null here, and without a patternType attribute the type stays "none".
     */
    public XPOIPatternFill(XmlPullParser pullParser) {
        super(pullParser);
        
        String pt = getAttribute("patternType");
        if (pt != null) {
            this.patternType = pt;
        }
    }

    public final String getPatternType() {
        return this.patternType;
    }

    public final XPOIColor getForegroundColor() {
        // The "00FFFFFF" substitute is created on each call, so changing it does not affect the
        // fill, and hasForegroundColor still returns false.
        return fgColor != null ? fgColor : new XPOIColor("00FFFFFF");
    }

    public final void setForegroundColor(XPOIColor color) {
        this.fgColor = color;
    }

    public final boolean hasForegroundColor() {
        return this.fgColor != null;
    }

    public final XPOIColor getBackgroundColor() {
        return bgColor;
    }
    
    /**
     * Afterwards both has-colour checks return false, and the defaulted getters return
     * substitutes.
     */
    public final void clearFill() {
        patternType = "none";
        bgColor = null;
        fgColor = null;
    }
    
    public final XPOIColor getForegroundColorRaw() {
        return this.fgColor;
    }
    
    public final void setBackgroundColor(XPOIColor color) {
        this.bgColor = color;
    }
    
    public final boolean hasBackgroundColor() {
        return bgColor != null;
    }

    public final XPOIColor getBackgroundColorOrDefault() {
        // Substitutes a new "00000000" colour on each call, leaving bgColor null.
        return bgColor != null ? bgColor : new XPOIColor("00000000");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        XPOIPatternFill that = (XPOIPatternFill) o;

        if (bgColor != null ? !bgColor.equals(that.bgColor) : that.bgColor != null) return false;
        if (fgColor != null ? !fgColor.equals(that.fgColor) : that.fgColor != null) return false;
        if (patternType != null ? !patternType.equals(that.patternType) : that.patternType != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal fills get equal hashes as
        // long as XPOIColor keeps that rule itself.
        int result = patternType != null ? patternType.hashCode() : 0;
        result = 31 * result + (bgColor != null ? bgColor.hashCode() : 0);
        result = 31 * result + (fgColor != null ? fgColor.hashCode() : 0);
        return result;
    }
}
