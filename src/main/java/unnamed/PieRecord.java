/*
 * Decodes a PIE record's two 16-bit fields once, in the constructor; the other accessors only
 * return them.
 */
package unnamed;

/** PIE: the chart group is a pie, or with a hole in it a doughnut. */
public final class PieRecord extends StandardRecord
{
    public static final short sid = 0x1019;
    private final short startAngle;
    private final short donutPercent;

    PieRecord(byte[] data)
    {
        super(sid, data);
        RecordInput in = new RecordInput(data, 0, data.length);
        // Both values are read unsigned and narrowed to short, so a stored value above 32767 comes
        // back negative.
        startAngle = (short) in.readUShort();
        donutPercent = (short) in.readUShort();
    }

    /** The angle of the first slice's edge, in degrees clockwise from the top. */
    public short getStartAngle()
    {
        return startAngle;
    }

    /** The hole in the middle, in percent of the pie (0 for a plain pie). */
    public short getDonutPercent()
    {
        return donutPercent;
    }
}
