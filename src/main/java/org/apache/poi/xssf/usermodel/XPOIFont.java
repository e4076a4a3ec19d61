/*
 * Holds the properties of one font and exposes them through the ColorSetter, StyleSetter and IFont
 * interfaces. A parser fills it through the generic setters, each tied to one field, and the IFont
 * getters return values derived from those fields, as traced at each getter. Two flags record
 * whether a colour or a font family was set explicitly. equals and hashCode use the same set of
 * fields.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.ssf.IFont;
import org.xmlpull.v1.XmlPullParser;

import unnamed.ColorSetter;
import unnamed.StyleSetter;
import unnamed.Workbook;

public class XPOIFont extends XPOIStubObject implements ColorSetter, StyleSetter, IFont {
    private String fontName;
    private boolean bold;
    private boolean italic;
    private double size;
    private boolean strike;
    private boolean underline;
    private int charset;
    /**
     * Opaque black by default; setColor replaces the object instead of modifying it.
     */
    private XPOIColor color = new XPOIColor("FF000000");
    private String scheme;
    private int fontFamily;
    /**
     * Only setColor and setSecondIntValue set these flags, and the copy constructor carries the
     * colour flag over; they let callers tell an explicit value from the default.
     */
    private boolean isColorDefined = false;
    private boolean isFontFamilyDefined = false;
    private XPOIVertAlign vertAlign;

    public XPOIFont() {
        this.size = 10.0;
        this.fontName = "Calibri";
    }

    /**
     * The copy gets a new XPOIColor built from the source's RGB string, so the two colour objects
     * stay separate, while vertAlign is shared by reference. The scheme is set to an empty string
     * and the family flag to false instead of being copied.
     */
    public XPOIFont(XPOIFont font) {
        this.fontName = font.fontName;
        this.fontFamily = font.fontFamily;
        this.bold = font.bold;
        this.italic = font.italic;
        this.size = font.size;
        this.strike = font.strike;
        this.underline = font.underline;
        this.charset = font.charset;
        this.color = new XPOIColor(font.color.getRgb());
        this.scheme = "";
        this.isColorDefined = font.isColorDefined;
        this.isFontFamilyDefined = false;
        this.vertAlign = font.vertAlign;
    }

    public XPOIFont(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    @Override
    public final byte getUnderlineType() {
        // Only two values: 1 when underlined, 0 otherwise.
        if (this.underline) {
            return 1;
        }
        return 0;
    }

    public final int getFontFamily() {
        return this.fontFamily;
    }

    @Override
    public final int getFontIndex(Workbook workbook) {
        // Packs the RGB components into an opaque ARGB value
        short[] argb = this.color.getIndexes();
        // For example, indexes {255, 128, 0} give 0xFFFF8000.
        return 0xFF000000 | argb[0] << 16 | argb[1] << 8 | argb[2];
    }

    @Override
    public final String getFontName() {
        return this.fontName;
    }

    public final XPOIColor getColor2() {
        return this.color;
    }

    public final XPOIVertAlign getVertAlign() {
        return this.vertAlign;
    }

    @Override
    public final short getBoldweight() {
        // Point size in twentieths, truncated: 10.0 gives 200 and 11.5 gives 230.
        return (short)(int)(20.0 * this.size);
    }

    /**
     * Each generic setter writes one field: setDoubleValue the size, setIntValue the charset,
     * setStringValue the name, setBooleanValue bold, setFlag strike, setSecondIntValue the family,
     * setSecondStringValue underline, setSecondBooleanValue italic and setThirdStringValue the
     * scheme.
     */
    @Override
    public final void setDoubleValue(double size) {
        this.size = size;
    }

    @Override
    public final void setIntValue(int charset) {
        this.charset = charset;
    }

    @Override
    public final void setStringValue(String fontName) {
        this.fontName = fontName;
    }

    @Override
    public final void setColor(XPOIColor color) {
        // Marks the colour as explicitly set; no method here clears the flag again.
        this.color = color;
        this.isColorDefined = true;
    }

    public final void setVertAlign(XPOIVertAlign vertAlign) {
        this.vertAlign = vertAlign;
    }

    @Override
    public final void setBooleanValue(boolean bold) {
        this.bold = bold;
    }

    @Override
    public final boolean isItalic() {
        // Derived from the vertical alignment: true only when it is subscript, and false when no
        // alignment is set.
        return this.vertAlign != null ? this.vertAlign.isSubscript() : false;
    }

    @Override
    public final short[] getRgbColor() {
        return this.color.getIndexes();
    }

    @Override
    public final void setFlag(boolean strike) {
        this.strike = strike;
    }

    public final byte getCharset() {
        // The narrowing cast keeps the low 8 bits, so a charset of 238 comes back as -18.
        return (byte)this.charset;
    }

    public final String getScheme() {
        return this.scheme;
    }

    @Override
    public final short getColor() {
        // The point size truncated to a whole number: 11.5 gives 11.
        return (short)(int)this.size;
    }

    @Override
    public final void setSecondIntValue(int fontFamily) {
        this.fontFamily = fontFamily;
        this.isFontFamilyDefined = true;
    }

    @Override
    public final void setSecondStringValue(String value) {
        // A missing value counts as underlined; "none" or an empty value does not
        this.underline = value == null || !value.equals("none") && !value.equals("");
    }

    @Override
    public final void setSecondBooleanValue(boolean italic) {
        this.italic = italic;
    }

    @Override
    public final boolean isBold() {
        // Derived from the vertical alignment: true only when it is superscript, and false when no
        // alignment is set.
        return this.vertAlign != null ? this.vertAlign.isSuperscript() : false;
    }

    @Override
    public final short getHeight() {
        // The colour index of the held XPOIColor, narrowed to a short.
        return (short)this.color.getColorIndex();
    }

    @Override
    public final void setThirdStringValue(String scheme) {
        this.scheme = scheme;
    }

    @Override
    public final boolean isStrikeout() {
        // Returns the italic field set by setSecondBooleanValue.
        return this.italic;
    }

    @Override
    public final short getFillColor() {
        // Weight 700 when the bold field is set, otherwise 400.
        return this.bold ? (short) 700 : (short) 400;
    }

    @Override
    public final boolean isUnderline() {
        // Returns the strike field set by setFlag.
        return this.strike;
    }

    public final void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public final boolean isBold2() {
        return this.bold;
    }

    @Override
    public boolean equals(Object object) {
        // Compares name, family, bold, italic, size, strike, underline, charset, colour and
        // scheme. vertAlign and the two defined flags are ignored, so fonts differing only in
        // those count as equal.
        if (this == object) return true;
        if (object == null) return false;
        if (this.getClass() != object.getClass()) return false;
        XPOIFont font = (XPOIFont)object;
        if (this.bold != font.bold) return false;
        if (this.charset != font.charset) return false;
        if (this.fontFamily != font.fontFamily) return false;
        if (this.italic != font.italic) return false;
        // Double.compare treats 0.0 and -0.0 as different and NaN as equal to itself.
        if (Double.compare(font.size, this.size) != 0) return false;
        if (this.strike != font.strike) return false;
        if (this.underline != font.underline) return false;
        if (this.color != null ? !this.color.equals(font.color) : font.color != null) return false;
        if (this.fontName != null ? !this.fontName.equals(font.fontName) : font.fontName != null) return false;
        if (this.scheme != null ? !this.scheme.equals(font.scheme) : font.scheme != null) return false;
        return true;
    }

    public final boolean isColorDefined() {
        return this.isColorDefined;
    }

    public final boolean hasSize() {
        // False for zero, negative or NaN sizes.
        return this.size > 0.0;
    }

    public final boolean hasFontName() {
        return this.fontName != null && this.fontName.length() != 0;
    }

    @Override
    public int hashCode() {
        // Covers exactly the fields that equals compares, so equal fonts hash alike.
        int result = this.fontName != null ? this.fontName.hashCode() : 0;
        result = 31 * result + this.fontFamily;
        result = 31 * result + (this.bold ? 1 : 0);
        result = 31 * result + (this.italic ? 1 : 0);
        long temp = this.size != 0.0 ? Double.doubleToLongBits(this.size) : 0L;
        result = 31 * result + (int)(temp ^ temp >>> 32);
        result = 31 * result + (this.strike ? 1 : 0);
        result = 31 * result + (this.underline ? 1 : 0);
        result = 31 * result + this.charset;
        result = 31 * result + (this.color != null ? this.color.hashCode() : 0);
        result = 31 * result + (this.scheme != null ? this.scheme.hashCode() : 0);
        return result;
    }

    public final boolean isFontFamilyDefined() {
        return this.isFontFamilyDefined;
    }

}
