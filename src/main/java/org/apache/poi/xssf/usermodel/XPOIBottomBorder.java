/*
 * Holds one side of a cell border, built either directly from a style and colour or from XML. When
 * it is read from XML, the style comes from the style attribute, and the side hands itself to the
 * enclosing XPOICellBorders, which is how the parsed side reaches that border. Its colour starts
 * null and arrives later through setColor.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.ColorSetter;
import unnamed.TokenSource;

/**
 * The bottom side of a cell border: its line style name ("thin", "medium", ...) and colour.
 */
public class XPOIBottomBorder extends XPOIStubObject implements ColorSetter, TokenSource {

    private String style;
    private XPOIColor color;

    public XPOIBottomBorder(String style, XPOIColor color) {
        this.style = style;
        this.color = color;
    }

    /** Reads the side's style and gives it to the border being read. */
    public XPOIBottomBorder(XmlPullParser parser, XPOICellBorders borders) {
        super(parser);
        this.style = getAttribute("style");
        // With a null borders the side is still read, but no border object holds it.
        if (borders != null) {
            borders.setBottomBorder(this);
        }
    }

    /** The line style name; null for no line. */
    public final String getStyle() {
        return style;
    }

    public final void setStyle(String style) {
        this.style = style;
    }

    public final XPOIColor getColor() {
        return color;
    }

    @Override
    public final void setColor(XPOIColor color) {
        this.color = color;
    }

    /** The side's colour, as the cell renderer reads it. */
    @Override
    public final XPOIColor getParseTree() {
        // Returns the same colour reference as getColor.
        return color;
    }
}
