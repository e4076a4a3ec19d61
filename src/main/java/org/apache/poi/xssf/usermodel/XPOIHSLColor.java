/*
 * Reads a colour given as hue, saturation and luminance attributes and turns it into an XPOIColor
 * with the inherited modifiers applied. The constructor scales each attribute it finds and builds
 * a base colour only when all three are present. toColor then rebuilds that colour from the stored
 * values and applies the modifiers.
 */
package org.apache.poi.xssf.usermodel;

import org.xmlpull.v1.XmlPullParser;

public class XPOIHSLColor extends XPOIColorSchemeColor {
    private static double HUE_SCALE = 60000.0;
    private static double PERCENT_SCALE = 1000.0;
    private boolean hueFound;
    private boolean saturationFound;
    private boolean luminanceFound;
    private double hue;
    private double saturation;
    private double luminance;
    private XPOIColor color;

    public XPOIHSLColor(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
        this.hueFound = false;
        this.saturationFound = false;
        this.luminanceFound = false;
        String value = this.getAttribute("hue");
        if (value != null) {
            this.hueFound = true;
            // For example, a hue of 7200000 becomes 120.0, and a sat of 50000 becomes 50.0 after
            // division by 1000. A value that is not a number makes parseDouble throw
            // NumberFormatException out of the constructor.
            this.hue = Double.parseDouble(value) / HUE_SCALE;
        }
        if ((value = this.getAttribute("sat")) != null) {
            this.saturationFound = true;
            this.saturation = Double.parseDouble(value) / PERCENT_SCALE;
        }
        if ((value = this.getAttribute("lum")) != null) {
            this.luminanceFound = true;
            this.luminance = Double.parseDouble(value) / PERCENT_SCALE;
        }
        if (this.hueFound && this.saturationFound && this.luminanceFound) {
            this.color = new XPOIColor(this.hue, this.saturation, this.luminance);
        }
    }

    @Override
    public final XPOIColor toColor() {
        if (this.color != null) {
            // Modifiers are applied to a new copy of the colour, so each call starts from the
            // unmodified values.
            XPOIColor result = new XPOIColor(this.hue, this.saturation, this.luminance);
            this.applyModifiers(result);
            return result;
        }
        // With any of the three attributes missing, a default XPOIColor is returned and no
        // modifiers are applied.
        return new XPOIColor();
    }

}
