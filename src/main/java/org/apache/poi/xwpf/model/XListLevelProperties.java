/*
 * Holds the list values shared by a numbering level and a paragraph's list reference. The label's
 * formatting lives in a run properties object: the colour, size and font setters create it on
 * first use, while the getters answer null, 0 or false without creating it. clone duplicates the
 * run and paragraph properties, so a copy can be changed without touching the original.
 */
package org.apache.poi.xwpf.model;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

import unnamed.AppLog;

/**
 * What a list level and a paragraph's list reference share: the numbering id, the level, the
 * paragraph style of the level, the run and paragraph properties of the label and the label text.
 * A numbering id or level of -1 is unset.
 */
public class XListLevelProperties extends XPOIStubObject {

    protected int m_numId = -1;
    protected int m_level = -1;
    /**
     * The field is public, and XListLevel reads it directly in equals.
     */
    public String m_style;
    private XCharacterProperties characterProperties;
    private XParagraphProperties paragraphProperties;
    private String label;

    public XListLevelProperties() {
    }

    public XListLevelProperties(XmlPullParser parser) {
        super(parser);
    }

    public final int getNumId() {
        return m_numId;
    }

    public final void setNumId(int numId) {
        m_numId = numId;
    }

    public final int getLevel() {
        return m_level;
    }

    public final void setLevel(int level) {
        m_level = level;
    }

    public final String getStyle() {
        return m_style;
    }

    public final void setStyle(String styleId) {
        m_style = styleId;
    }

    public final XCharacterProperties getCharacterProperties() {
        return characterProperties;
    }

    public final void setCharacterProperties(XCharacterProperties properties) {
        characterProperties = properties;
    }

    public final XParagraphProperties getParagraphProperties() {
        return paragraphProperties;
    }

    public final void setParagraphProperties(XParagraphProperties properties) {
        paragraphProperties = properties;
    }

    /** The label as the list shows it, e.g. "2.1." or a bullet character. */
    public final String getLabel() {
        return label;
    }

    public final void setLabel(String text) {
        label = text;
    }

    /** The label's colour ("RRGGBB" or "auto"), from its run properties. */
    public final String getColor() {
        // Reading never creates run properties; a level without them reports null.
        return characterProperties != null ? characterProperties.getFontColor() : null;
    }

    public final void setColor(String color) {
        // Creates run properties if none exist, so a label colour can be set on a fresh level.
        runProperties().setFontColor(color);
    }

    /** The label's font size in half-points, 0 when unset. */
    public final float getFontSize() {
        // Gives 0 both when there are no run properties and when they hold no size.
        return characterProperties != null ? characterProperties.getFontSize() : 0;
    }

    /**
     * The short widens to the float setter; 24 half-points stands for 12 points.
     * XPOIFillReflectProcessor reaches this as setFloatFontSize and parses the text as a short, so
     * "24.5" fails there and is logged.
     */
    public final void setFontSize(short halfPoints) {
        runProperties().setFontSize(halfPoints);
    }

    public final String getFontName() {
        return characterProperties != null ? characterProperties.getAsciiFont() : null;
    }

    public final void setFontName(String fontName) {
        runProperties().setAsciiFont(fontName);
    }

    public final boolean isBold() {
        // Only an explicit true counts; a null or false bold gives false.
        return characterProperties != null && Boolean.TRUE.equals(characterProperties.getBold());
    }

    private XCharacterProperties runProperties() {
        if (characterProperties == null)
            characterProperties = new XCharacterProperties();
        return characterProperties;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies fields shallowly, so without the copies below both objects would
            // share their property objects; the style and label strings stay shared.
            XListLevelProperties copy = (XListLevelProperties) super.clone();
            if (characterProperties != null)
                copy.characterProperties = characterProperties.copy();
            if (paragraphProperties != null)
                copy.paragraphProperties = paragraphProperties.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            // The exception is logged and null is returned, which XListLevel.copy passes on to its
            // caller.
            AppLog.logError("clone() Whoops. Properties are no more cloneable. ", e);
            return null;
        }
    }
}
