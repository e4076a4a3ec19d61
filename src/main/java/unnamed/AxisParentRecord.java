/*
 * Parses an AXISPARENT chart record, reading the axis-group index from the first unsigned 16-bit
 * field of the data.
 */
package unnamed;

/** AXISPARENT: the axes of a chart group: 0 the primary axes, 1 the secondary. */
public final class AxisParentRecord extends StandardRecord
{
    public static final short sid = 0x1041;
    public final int axisIndex;

    AxisParentRecord(byte[] data)
    {
        super(sid, data);
        RecordInput in = new RecordInput(data, 0, data.length);
        axisIndex = in.readUShort();
    }
}
