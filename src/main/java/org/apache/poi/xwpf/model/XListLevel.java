/*
 * Holds one level of a numbering definition, read from w:lvl or built by hand. The parser
 * constructor takes the level index from ilvl, and the setters then fill the other values. At the
 * end tag, parseBody adds the level to its enclosing AbstractNumbering. equals compares the
 * level's own values together with the inherited level and style, so that equal definitions can be
 * recognised, and copy relies on the base clone, which duplicates the run and paragraph
 * properties.
 */
package org.apache.poi.xwpf.model;

import org.apache.poi.xwpf.usermodel.IndentationProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * One level of a numbering definition (w:lvl): its number (the level index, kept as the level of
 * the base), start value, number format, level text with %1..%9 standing for the counters of the
 * levels, justification of the label, the character after the label (.doc: 0 tab, 1 space, 2
 * nothing) and the level after which it restarts. A start of -1 is unset.
 */
public class XListLevel extends XListLevelProperties {

    private int start = -1;
    private String numFormat;
    private String levelText;
    private String justification;
    private byte followChar;
    private Integer parentLevel;

    public XListLevel() {
    }

    public XListLevel(XmlPullParser parser) {
        super(parser);
        // Without ilvl the level stays at -1; a non-numeric value throws NumberFormatException.
        String ilvl = getAttribute("ilvl");
        if (ilvl != null)
            setLevel(Integer.parseInt(ilvl));
    }

    public final int getStart() {
        return start;
    }

    public final void setStart(int start) {
        this.start = start;
    }

    public final String getNumFormat() {
        return numFormat;
    }

    public final void setNumFormat(String format) {
        numFormat = format;
    }

    public final String getLevelText() {
        return levelText;
    }

    public final void setLevelText(String text) {
        levelText = text;
    }

    public final String getJustification() {
        return justification;
    }

    public final void setJustification(String justification) {
        this.justification = justification;
    }

    public final byte getFollowChar() {
        return followChar;
    }

    public final void setFollowChar(byte followChar) {
        this.followChar = followChar;
    }

    /** The level whose new item restarts this one (w:lvlRestart); null when unset. */
    public final Integer getParentLevel() {
        return parentLevel;
    }

    public final void setParentLevel(Integer level) {
        parentLevel = level;
    }

    /** Puts the label's indentation into the level's paragraph properties. */
    public final void setIndentation(IndentationProperties indentation) {
        // Paragraph properties are created on first need, so indentation can be set on a level
        // read without w:pPr.
        if (getParagraphProperties() == null)
            setParagraphProperties(new XParagraphProperties());
        getParagraphProperties().setIndentationProperties(indentation);
    }

    /** At its end tag the level joins the numbering it stands in. */
    @Override
    public void parseBody() {
        // A level outside an AbstractNumbering is registered nowhere, but its parse is still
        // finished.
        if (parent instanceof AbstractNumbering)
            ((AbstractNumbering) parent).addListLevel(this);
        finishParse();
    }

    /**
     * If the base clone fails, the result is null.
     */
    public final XListLevel copy() {
        return (XListLevel) clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof XListLevel))
            return false;
        XListLevel other = (XListLevel) obj;
        // The numbering id, the label and the run and paragraph properties are not compared, so
        // levels that differ only in these count as equal.
        return start == other.start && getLevel() == other.getLevel() && followChar == other.followChar
                && same(numFormat, other.numFormat) && same(levelText, other.levelText)
                && same(justification, other.justification) && same(parentLevel, other.parentLevel)
                && same(m_style, other.m_style);
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals also compares, so equal levels hash alike. Example: level
        // 1, start 1 and no text give 31 + 1 = 32.
        return getLevel() * 31 + start + (levelText != null ? levelText.hashCode() : 0);
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
