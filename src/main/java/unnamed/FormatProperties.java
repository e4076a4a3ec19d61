/*
 * Carries one format in which each value is set, unset or mixed. A run becomes an instance through
 * the run constructor, and the parts of a selection fold together with merge. A change can start
 * from the empty constructor, where every value is unset, and set only what changes.
 * toCharacterProperties turns the result back into run properties. Colors and flags are plain
 * ints, so they have no unset state, and merge keeps the first part's values for them.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;

/**
 * The character and paragraph format of a selection, as the format toolboxes show and change
 * it. A Boolean is null, a name or alignment "" and the size UNSET_SIZE where the selection mixes
 * values (merge) or where a change leaves the value as it is.
 */
public final class FormatProperties {
    /**
     * Marks a size that is mixed or unset; merge compares sizes with ==, which is exact for this
     * constant.
     */
    public static final float UNSET_SIZE = -1f;

    /** Alignment codes of the alignment view, in the order of the "alignments" names. */
    private static final int[] ALIGNMENT_CODES = { 2, 8, 5, 13 };

    private String fontName = "";
    private float fontSize = UNSET_SIZE;
    private int fontColor;
    private int highlightColor;
    /**
     * Null means unset or mixed; the run constructor fills six of these flags but leaves caps and
     * smallCaps null.
     */
    private Boolean bold;
    private Boolean italic;
    private Boolean underline;
    private Boolean strike;
    private Boolean caps;
    private Boolean smallCaps;
    private Boolean subscript;
    private Boolean superscript;
    private String alignment = "";
    private int flags;

    public FormatProperties() {
    }

    /**
     * The format of one run.
     */
    public FormatProperties(XCharacterProperties properties) {
        // A run without a typeface becomes "", so same(String) never receives null from this
        // constructor.
        fontName = properties.typefaceFontName != null ? properties.typefaceFontName : "";
        fontSize = properties.effectiveFontSize;
        fontColor = properties.color;
        highlightColor = properties.bgColor;
        bold = Boolean.valueOf(properties.bold);
        italic = Boolean.valueOf(properties.italic);
        underline = Boolean.valueOf(properties.underlined);
        strike = Boolean.valueOf(properties.strikedThru);
        // The vertical alignment is one string, so at most one of subscript and superscript is
        // true, and both are false for any other value, including null.
        subscript = Boolean.valueOf("subscript".equals(properties.verticalAlign));
        superscript = Boolean.valueOf("superscript".equals(properties.verticalAlign));
    }

    /**
     * A format that only sets the alignment given by an alignment view code (2 left, 8 right,
     * 5 centered, 13 justified).
     */
    public FormatProperties(IndexHolder alignmentCode) {
        // Scans the code table, and the matching position picks the name: code 5 is at position 2,
        // so the name is alignmentName(2). An unknown code leaves alignment "", and every other
        // value stays unset.
        for (int i = 0; i < ALIGNMENT_CODES.length; i++)
            if (ALIGNMENT_CODES[i] == alignmentCode.index)
                alignment = RunUtils.alignmentName(i);
    }

    public FormatProperties copy() {
        // Copies field by field; Boolean and String values are immutable, so sharing them between
        // the two copies is enough.
        FormatProperties copy = new FormatProperties();
        copy.fontName = fontName;
        copy.fontSize = fontSize;
        copy.fontColor = fontColor;
        copy.highlightColor = highlightColor;
        copy.bold = bold;
        copy.italic = italic;
        copy.underline = underline;
        copy.strike = strike;
        copy.caps = caps;
        copy.smallCaps = smallCaps;
        copy.subscript = subscript;
        copy.superscript = superscript;
        copy.alignment = alignment;
        copy.flags = flags;
        return copy;
    }

    private static Boolean same(Boolean a, Boolean b) {
        // Gives null if either side is null or they differ. TRUE with TRUE gives TRUE, while TRUE
        // with FALSE or with null gives null, so a mixed value stays mixed through further merges.
        return a != null && a.equals(b) ? a : null;
    }

    private static String same(String a, String b) {
        // A differing name or alignment becomes "", the mixed marker; a must not be null.
        return a.equals(b) ? a : "";
    }

    /**
     * The format of two parts of a selection: what they share, mixed values unset. Colors that
     * differ keep the first part's.
     */
    public static FormatProperties merge(FormatProperties first, FormatProperties second) {
        // Starting from a copy of the first keeps its colors and flags, and every field that can
        // be mixed is then recomputed.
        FormatProperties merged = first.copy();
        merged.fontName = same(first.fontName, second.fontName);
        // Sizes 12 and 14 give UNSET_SIZE, 12 and 12 give 12, and UNSET_SIZE on both sides stays
        // unset.
        merged.fontSize = first.fontSize == second.fontSize ? first.fontSize : UNSET_SIZE;
        merged.bold = same(first.bold, second.bold);
        merged.italic = same(first.italic, second.italic);
        merged.underline = same(first.underline, second.underline);
        merged.strike = same(first.strike, second.strike);
        merged.caps = same(first.caps, second.caps);
        merged.smallCaps = same(first.smallCaps, second.smallCaps);
        merged.subscript = same(first.subscript, second.subscript);
        merged.superscript = same(first.superscript, second.superscript);
        merged.alignment = same(first.alignment, second.alignment);
        return merged;
    }

    /**
     * Character properties that carry the values this format sets.
     */
    public XCharacterProperties toCharacterProperties() {
        XCharacterProperties properties = new XCharacterProperties();
        // Passes a fresh, fully unset format as the comparison base for
        // RunUtils.applyStyleDifferences.
        RunUtils.applyStyleDifferences(properties, this, new FormatProperties());
        return properties;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    /** The highlight color, 0 for none. */
    public int getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public Boolean getBold() {
        return bold;
    }

    public void setBold(Boolean bold) {
        this.bold = bold;
    }

    public Boolean getItalic() {
        return italic;
    }

    public void setItalic(Boolean italic) {
        this.italic = italic;
    }

    public Boolean getUnderline() {
        return underline;
    }

    public void setUnderline(Boolean underline) {
        this.underline = underline;
    }

    public Boolean getStrike() {
        return strike;
    }

    public void setStrike(Boolean strike) {
        this.strike = strike;
    }

    public Boolean getCaps() {
        return caps;
    }

    public Boolean getSmallCaps() {
        return smallCaps;
    }

    public Boolean isSubscript() {
        return subscript;
    }

    public void setSubscript(Boolean subscript) {
        this.subscript = subscript;
    }

    public Boolean isSuperscript() {
        return superscript;
    }

    public void setSuperscript(Boolean superscript) {
        this.superscript = superscript;
    }

    /** The alignment's name, one of the "alignments" strings, or "". */
    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
