/*
 * Models a cell fill that may carry a gradient fill, a pattern fill or neither. The no-argument
 * constructor starts with an empty pattern fill and no gradient, while the parsing constructor
 * leaves both null until the setters are called. Two fills are equal when both parts are equal or
 * both null, and hashCode combines the same two parts, so equal fills hash alike.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOIFill extends XPOIStubObject {
    private XPOIGradientFill gradientFill;
    private XPOIPatternFill patternFill;

    public XPOIFill() {
        super();
        this.patternFill = new XPOIPatternFill();
    }

    public XPOIFill(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    public final XPOIGradientFill getGradientFill() {
        return this.gradientFill;
    }

    public final XPOIPatternFill getPatternFill() {
        return this.patternFill;
    }

    public final void setGradientFill(XPOIGradientFill gradientFill) {
        this.gradientFill = gradientFill;
    }

    public final void setPatternFill(XPOIPatternFill patternFill) {
        this.patternFill = patternFill;
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object == null || this.getClass() != object.getClass()) {
                return false;
            }
            XPOIFill fill = (XPOIFill) object;
            if (this.gradientFill != null ? !this.gradientFill.equals(fill.gradientFill) : fill.gradientFill != null) {
                return false;
            }
            if (this.patternFill != null ? !this.patternFill.equals(fill.patternFill) : fill.patternFill != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two parts with the usual 31 multiplier; a null part contributes 0.
        int hashcode = this.gradientFill != null ? this.gradientFill.hashCode() : 0;
        return hashcode * 31 + (this.patternFill != null ? this.patternFill.hashCode() : 0);
    }

}
