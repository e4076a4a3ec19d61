package org.apache.poi.xssf.usermodel;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class represents RGB Hex color model element of Color Scheme of a
 * theme.
 */
public class XPOIRGBHexColor extends XPOIColorSchemeColor {

    /**
     * String value of RGB color element.
     */
    private String colorValue;

    /**
     * Local color instance as XPOIColor instance.
     */
    private XPOIColor color;

    /**
     * Constructor.
     *
     * @param parser XML pull parser instance.
     */
    public XPOIRGBHexColor(XmlPullParser parser) {
        // The super constructor must run first, because getAttribute reads the values it captures
        // from the parser.
        super(parser);

        String colorValue = this.getAttribute("val");
        if (colorValue != null) {
            this.colorValue = colorValue;
            // The value is read as six hex digits, two per channel, in red, green, blue order. For
            // example, "FF8000" gives red 255, green 128, blue 0. A value shorter than six
            // characters, or one with non-hex digits, throws during construction.
            int r = Integer.parseInt(this.colorValue.substring(0, 2), 16);
            int g = Integer.parseInt(this.colorValue.substring(2, 4), 16);
            int b = Integer.parseInt(this.colorValue.substring(4, 6), 16);
            this.color = new XPOIColor((short) 255, (short) r, (short) g, (short) b);
        }
    }

    /**
     * This method converts RGB Hex color model to Color.
     *
     * @return Color
     */
    @Override
    public final XPOIColor toColor() {
        // If there was no val attribute, this returns a new default XPOIColor on each call instead
        // of a cached one.
        return (this.color != null ? this.color : new XPOIColor());
    }
}
