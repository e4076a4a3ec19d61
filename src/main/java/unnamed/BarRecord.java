/*
 * Parses a BAR chart record into overlap, gap width and a flags word, read in that order from the
 * data. The boolean getters each test one bit of the flags, so several can be true at once.
 */
package unnamed;

/** BAR: the chart group is a bar chart (horizontal bars) or a column chart. */
public final class BarRecord extends StandardRecord
{
    public static final short sid = 0x1017;
    private static final int HORIZONTAL = 0x1, STACKED = 0x2, PERCENT = 0x4;
    private final short overlap;
    private final short gapWidth;
    private final int flags;

    BarRecord(byte[] data)
    {
        super(sid, data);
        RecordInput in = new RecordInput(data, 0, data.length);
        // Overlap is signed, so it is read with readShort; gap width and flags are unsigned.
        overlap = (short) in.readShort();
        gapWidth = (short) in.readUShort();
        flags = in.readUShort();
    }

    /** How far the bars of a category overlap, in percent of a bar's width (negative: a gap). */
    public short getOverlap()
    {
        return overlap;
    }

    /** The gap between categories, in percent of a bar's width. */
    public short getGapWidth()
    {
        return gapWidth;
    }

    public boolean isHorizontal()
    {
        return (flags & HORIZONTAL) != 0;
    }

    public boolean isStacked()
    {
        return (flags & STACKED) != 0;
    }

    /** Stacked to 100%. */
    public boolean isPercent()
    {
        return (flags & PERCENT) != 0;
    }
}
