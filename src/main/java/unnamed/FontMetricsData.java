/*
 * Holds one font's metrics: public fields copied from loaded metric data, plus a width table
 * indexed by char value that getCharWidth scales to a point size.
 */
package unnamed;

import java.util.Map;

public final class FontMetricsData {
    public String fontName;
    public String fullName;
    public String familyName;
    public String embed;
    public int capHeight;
    public int xHeight;
    public int flags;
    public short ascender;
    public short descender;
    public short lineGap;
    public short stemV;
    public short italicAngle;
    public short bboxLeft;
    public short bboxBottom;
    public short bboxRight;
    public short bboxTop;
    public short defaultWidth;
    private short[] glyphWidths;
    public String subtype;
    private Map kerningPairs;

    public final float getCharWidth(char ch, float fontSize) {
        // Divides the raw glyph width by the font's width unit, so width 1024 with defaultWidth
        // 2048 at fontSize 12 gives 6.0; ch must index into the table.
        return fontSize * glyphWidths[ch] / defaultWidth;
    }

    public FontMetricsData(short pDefaultWidth, short[] pGlyphWidths) {
        defaultWidth = 2048;

        defaultWidth = pDefaultWidth;
        glyphWidths = pGlyphWidths;
        kerningPairs = null;
    }
}
