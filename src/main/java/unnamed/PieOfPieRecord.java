/*
 * Decodes a pie-of-pie or bar-of-pie chart group's options from the record body, once, in the
 * constructor. getSplitValue picks which stored field answers for the current split mode.
 */
package unnamed;

/**
 * BOPPOP: the chart group is a pie of pie (type 1) or bar of pie (type 2): which points go to the
 * second plot (split by position 0, value 1, percent 2 or custom 3), its size and the gap.
 */
public final class PieOfPieRecord extends StandardRecord
{
    public static final short sid = 0x1061;
    private final byte splitType;
    private final boolean autoSplit;
    private final int split;
    private final int splitPosition;
    private final int splitPercent;
    private final int secondPieSize;
    private final int gap;
    private final double splitValue;

    /**
     * Reads a fixed layout in order: a type byte, an auto-split byte, five unsigned 16-bit values,
     * then an 8-byte double, 20 bytes in all. A shorter body fails in RecordInput.
     */
    PieOfPieRecord(byte[] data)
    {
        super(sid, data);
        RecordInput in = new RecordInput(data, 0, data.length);
        splitType = (byte) in.readUByte();
        autoSplit = in.readUByte() != 0;
        split = in.readUShort();
        splitPosition = in.readUShort();
        splitPercent = in.readUShort();
        secondPieSize = in.readUShort();
        gap = in.readUShort();
        splitValue = in.readDouble();
    }

    public byte getSplitType()
    {
        return splitType;
    }

    public boolean isAutoSplit()
    {
        return autoSplit;
    }

    /** How the points are split: 0 by position, 1 by value, 2 by percent, 3 custom. */
    public int getSplit()
    {
        return split;
    }

    /** The last points that go to the second plot (split by position). */
    public int getSplitPosition()
    {
        return splitPosition;
    }

    /** The value below which points go to the second plot (by value), or their percent (by percent). */
    public double getSplitValue()
    {
        // Chooses the stored field by split mode. Example: split 2 with splitPercent 30 returns
        // 30.0. Split 0, 3 or any other value returns the position.
        return split == 2 ? splitPercent : split == 1 ? splitValue : splitPosition;
    }

    /** The second plot's size, in percent of the first. */
    public int getSecondPieSize()
    {
        return secondPieSize;
    }

    /** The gap between the plots, in percent of the second's width. */
    public int getGap()
    {
        return gap;
    }
}
