package org.apache.poi.xssf.usermodel;

import java.util.Arrays;

import org.apache.poi.commonxml.model.XPOIStubObject;

import unnamed.ColorSetter;
import unnamed.StyleSetter;

/**
 * This class describes the text properties of the text run.
 */
public class XPOIRunProperties extends XPOIStubObject implements ColorSetter, StyleSetter {

    /**
     * Font name of the rich text run.
     */
    private String rFont;

    /**
     * Charset of the rich text run.
     */
    private int charset;

    /**
     * Font family.
     */
    private int family;

    /**
     * Specifies whether to set the text bold.
     */
    private boolean bold;

    /**
     * Specifies whether to set the text italic.
     */
    private boolean italic;

    /**
     * Specifies whether to strike through the text.
     */
    private boolean strike;

    /**
     * Outline property of the rich text run.
     */
    private boolean outline;

    /**
     * Shadow property of the rich text run.
     */
    private boolean shadow;

    /**
     * Condense property of the rich text run.
     */
    private boolean condense;

    /**
     * Extend property of the rich text run.
     */
    private boolean extend;

    /**
     * Font size of the rich text run.
     */
    private double size;

    /**
     * Underline type of the rich text run.
     */
    private String underline;

    /**
     * Vertical alignment of the rich text run.
     */
    private XPOIVertAlign vertAlign;

    /**
     * Scheme of the rich text run.
     */
    private String scheme;

    /**
     * RGB components of the rich text run's color.
     */
    private short[] colorRGB = new short[]{0, 0, 0};

    /**
     * This is null until setColor is called. Before that, getRgbColor still works, using the {0,
     * 0, 0} default held in colorRGB.
     */
    private XPOIColor colorIndex = null;

    /**
     * Constructor.
     */
    public XPOIRunProperties() {
        this.rFont = "";
        this.underline = "";
        this.scheme = "";
    }

    /**
     * Constructor.
     *
     * @param prop Run properties to set.
     */
    public XPOIRunProperties(XPOIRunProperties prop) {
        // The copy leaves colorIndex null even when prop has one set. It copies only the RGB
        // values.
        this.rFont = prop.rFont;
        this.charset = prop.charset;
        this.family = prop.family;
        this.bold = prop.bold;
        this.italic = prop.italic;
        this.strike = prop.strike;
        this.outline = prop.outline;
        this.shadow = prop.shadow;
        this.condense = prop.condense;
        this.extend = prop.extend;
        this.size = prop.size;
        this.underline = prop.underline;
        this.vertAlign = prop.vertAlign;
        this.scheme = prop.scheme;

        // The values are copied one element at a time into this object's own array, so later
        // changes to prop's array do not show up here.
        this.colorRGB[0] = prop.colorRGB[0];
        this.colorRGB[1] = prop.colorRGB[1];
        this.colorRGB[2] = prop.colorRGB[2];
    }

    /**
     * This method returns size of the rich text run.
     *
     * @return double
     */
    public final double getSize() {
        return this.size;
    }

    /**
     * This method returns charset of the rich text run.
     *
     * @return int
     */
    public final int getCharset() {
        return this.charset;
    }

    /**
     * This method returns rFont of the rich text run.
     *
     * @return String
     */
    public final String getRFont() {
        return this.rFont;
    }

    /**
     * This method returns color value of the rich text run as XPOIColor object.
     *
     * @return XPOIColor object.
     */
    public final XPOIColor getRgbColor() {
        // Builds a new opaque color from the stored components each time the method is called.
        return new XPOIColor((short) 255, this.colorRGB[0],
                this.colorRGB[1], this.colorRGB[2]);
    }

    /**
     * This method returns vertical alignment of the rich text run.
     *
     * @return XPOIVertAlign
     */
    public final XPOIVertAlign getVertAlign() {
        return this.vertAlign;
    }

    /**
     * This method sets the size of the rich text run.
     *
     * @param size Rich text run's size.
     */
    @Override
    public final void setDoubleValue(double size) {
        this.size = size;
    }

    /**
     * This method sets the charset of the rich text run.
     *
     * @param charSet Rich text run's charset.
     */
    @Override
    public final void setIntValue(int charSet) {
        this.charset = charSet;
    }

    /**
     * This method sets rFont of the rich text run.
     *
     * @param rFont Rich text run's rFont (Font type).
     */
    @Override
    public final void setStringValue(String rFont) {
        // A null rFont is stored as it is, unlike underline, which maps null to "single".
        this.rFont = rFont;
    }

    /**
     * This method sets the color value of rich text run.
     *
     * @param colorIndex XPOIColor of the rich text run.
     */
    @Override
    public final void setColor(XPOIColor colorIndex) {
        // A null argument throws on the next line, after colorIndex has already been set to null.
        this.colorIndex = colorIndex;
        // The array returned is stored directly without a copy. If colorIndex exposes its own
        // array, later changes to that color will change this run's RGB values.
        this.colorRGB = colorIndex.getIndexes();
    }

    /**
     * This method sets vertical alignment of rich text run.
     *
     * @param vertAlign Rich text run's vertical alignment.
     */
    public final void setVertAlign(XPOIVertAlign vertAlign) {
        this.vertAlign = vertAlign;
    }

    /**
     * This method sets bold property of rich text run.
     *
     * @param bold Rich text run's bold property.
     */
    @Override
    public final void setBooleanValue(boolean bold) {
        this.bold = bold;
    }

    /**
     * This method sets strike property of rich text run.
     *
     * @param strike To strike through
     */
    @Override
    public final void setFlag(boolean strike) {
        this.strike = strike;
    }

    /**
     * This method returns bold property of rich text run.
     *
     * @return boolean
     */
    public final boolean isBold() {
        return this.bold;
    }

    /**
     * This method returns family of the rich text run.
     *
     * @return int
     */
    public final int getFamily() {
        return this.family;
    }

    /**
     * This method returns scheme of the rich text run.
     *
     * @return String
     */
    public final String getScheme() {
        return this.scheme;
    }

    public final XPOIColor getColorIndex() {
        return colorIndex;
    }

    /**
     * This method sets family of rich text run.
     *
     * @param secondIntValue family of rich text run.
     */
    @Override
    public final void setSecondIntValue(int secondIntValue) {
        this.family = secondIntValue;
    }

    /**
     * This method sets underline property of rich text run.
     *
     * @param secondStringValue Rich text run's underline property.
     */
    @Override
    public final void setSecondStringValue(String secondStringValue) {
        // A null value means "single" rather than no underline. This is unlike the empty-string
        // default set by the no-argument constructor.
        if (secondStringValue != null) {
            this.underline = secondStringValue;
        } else
            this.underline = "single";
    }

    /**
     * This method sets italic property of rich text run.
     *
     * @param secondBooleanValue Rich text run's <b>italic</b> property.
     */
    @Override
    public final void setSecondBooleanValue(boolean secondBooleanValue) {
        this.italic = secondBooleanValue;
    }

    /**
     * This method returns <b>condense</b> property of rich text run.
     *
     * @return boolean.
     */
    public final boolean isCondense() {
        return this.condense;
    }

    /**
     * This method returns <b>underline</b> property of rich text run.
     *
     * @return String
     */
    public final String getUnderline() {
        return this.underline;
    }

    /**
     * This method sets scheme of rich text run.
     *
     * @param thirdStringValue Rich text run's scheme.
     */
    @Override
    public final void setThirdStringValue(String thirdStringValue) {
        this.scheme = thirdStringValue;
    }

    /**
     * This method returns extend property of rich text run.
     *
     * @return boolean
     */
    public final boolean isExtend() {
        return this.extend;
    }

    /**
     * This method returns italic property of rich text properties.
     *
     * @return boolean
     */
    public final boolean isItalic() {
        return this.italic;
    }

    /**
     * This method sets outline property of rich text run.
     */
    public final void setOutline(boolean val) {
        this.outline = val;
    }

    /**
     * This method returns outline property of rich text run.
     */
    public final boolean isOutline() {
        return this.outline;
    }

    /**
     * This method sets shadow property of rich text run.
     */
    public final void setShadow(boolean val) {
        this.shadow = val;
    }

    /**
     * This method returns shadow property of rich text run.
     */
    public final boolean isShadow() {
        return this.shadow;
    }

    /**
     * This method returns strike property of rich text run.
     */
    public final boolean isStrike() {
        return this.strike;
    }

    @Override
    public String toString() {
        // Each field is printed on its own line, with the comma placed at the start of the line.
        return "XPOIRunProperties{\n" +
                "rFont='" + rFont + '\'' + "\n" +
                ", charset=" + charset + "\n" +
                ", family=" + family + "\n" +
                ", bold=" + bold + "\n" +
                ", italic=" + italic + "\n" +
                ", strike=" + strike + "\n" +
                ", outline=" + outline + "\n" +
                ", shadow=" + shadow + "\n" +
                ", condense=" + condense + "\n" +
                ", extend=" + extend + "\n" +
                ", size=" + size + "\n" +
                ", underline='" + underline + '\'' + "\n" +
                ", vertAlign='" + vertAlign + '\'' + "\n" +
                ", scheme='" + scheme + '\'' + "\n" +
                ", rgbVals=" + Arrays.toString(colorRGB) + "\n" +
                '}';
    }
}
