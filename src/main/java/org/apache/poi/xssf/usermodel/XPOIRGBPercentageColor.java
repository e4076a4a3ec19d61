package org.apache.poi.xssf.usermodel;

import org.xmlpull.v1.XmlPullParser;

/**
 * This represents an element within a Color Scheme of Office theme.
 */
public class XPOIRGBPercentageColor extends XPOIColorSchemeColor {

    /**
     * Red color component flag.
     */
    private boolean rFound = false;

    /**
     * Green color component flag.
     */
    private boolean gFound = false;

    /**
     * Blue color component flag.
     */
    private boolean bFound = false;

    /**
     * Red color component as integer value of element attribute.
     */
    private int r;

    /**
     * Green color component as integer value of element attribute.
     */
    private int g;

    /**
     * Blue color component as integer value of element attribute.
     */
    private int b;

    /**
     * Local color instance as XPOIColor instance.
     */
    private XPOIColor color;

    /**
     * Constructor.
     *
     * @param parser is an XML pull parser instance.
     */
    public XPOIRGBPercentageColor(XmlPullParser parser) {
        super(parser);

        String red = this.getAttribute("r");
        if (red != null) {
            // The attribute is parsed as a plain integer. A non-numeric value throws
            // NumberFormatException and stops construction.
            this.r = Integer.parseInt(red);
            rFound = true;
        }

        String green = this.getAttribute("g");
        if (green != null) {
            this.g = Integer.parseInt(green);
            gFound = true;
        }

        String blue = this.getAttribute("b");
        if (blue != null) {
            this.b = Integer.parseInt(blue);
            bFound = true;
        }

        // A color is only built when all three channels are present. If any one is missing,
        // toColor falls back to a default XPOIColor.
        if (rFound && gFound && bFound) {
            // The value, in thousandths of a percent, is scaled to the range 0..255. For example,
            // r = 50000 gives 50000 * 255 / 100000 = 127, which is then cast to short.
            int red2 = this.r * 255 / 100000;
            int green2 = this.g * 255 / 100000;
            int blue2 = this.b * 255 / 100000;
            // Alpha is always 255. Only the scaled value is stored, so inputs
            // such as 0, 999 and 100000 give 0, 2 and 255 respectively.
            this.color = new XPOIColor((short) 255, (short) red2, (short) green2, (short) blue2);
        }
    }

    /**
     * This method converts RGB Percentage color model to Color.
     *
     * @return Color
     */
    @Override
    public final XPOIColor toColor() {
        return (this.color != null ? this.color : new XPOIColor());
    }
}
