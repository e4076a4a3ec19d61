package org.apache.poi.xssf.usermodel;

import org.xmlpull.v1.XmlPullParser;

/**
 * This represents a color of an element within a Color Scheme of
 * Office theme.
 * <p>
 * This type of color is used as a reference to a named color
 * of the color scheme.
 *
 * @see XPOIColorScheme
 * @see XPOIColorSchemeColor
 */
public class XPOISchemeColor extends XPOIColorSchemeColor {

    /**
     * Hold color scheme value.
     */
    private String value;

    /**
     * Instance of the XPOIColorSchemeColor to be used then.
     */
    private XPOIColorSchemeColor color;

    /**
     * Constructor.
     * @param parser XML pull parser instance.
     */
    public XPOISchemeColor(XmlPullParser parser) {
        super(parser);
        // The value may be null when the element has no val attribute. In that case no lookup is
        // done and toColor returns a default color.
        this.value = this.getAttribute("val");

		/*
		 * Values bg1 and bg2 are mapped to lt1 and lt2.
		 */
        if ("bg1".equals(this.value)) this.value = "lt1";
        // Only bg1 and bg2 are renamed. All other names are looked up exactly as they appear.
        if ("bg2".equals(this.value)) this.value = "lt2";

        if (this.value != null) {
            // This call is made for its side effect of creating the scheme before the static
            // lookup below runs. Its return value is not used.
            XPOIColorScheme.getInstance();
            this.color = XPOIColorScheme.getColorByName(this.value);
        }
    }

    /**
     * This method converts current referenced color to the XPOIColor.
     *
     * @return XPOIColor
     */
    @Override
    public final XPOIColor toColor() {
        // The referenced scheme color is converted again on every call, so the result follows that
        // color's current state.
        return (this.color != null ? this.color.toColor() : new XPOIColor());
    }
}
