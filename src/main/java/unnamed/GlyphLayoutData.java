/*
 * Mutable holder for glyph arrays, positions, clusters and vertical metrics. It can only be
 * created through the byte constructor, whose argument is ignored.
 */
package unnamed;

final class GlyphLayoutData
{
    public float ascent;
    public short[] glyphs;
    public float[] positions;
    public int[] clusters;
    public float descent;
    public int glyphCount;
    public float leading;
    public short kind;
    public int index;

    private GlyphLayoutData()
    {
    }

    GlyphLayoutData(byte b)
    {
        this();
    }
}
