/*
 * Parses an AXIS chart record; the constructor reads the axis type from the record's first
 * unsigned 16-bit field.
 */
package unnamed;

/** AXIS: an axis of a chart: 0 the category axis, 1 the value axis, 2 the series axis. */
public final class AxisRecord extends StandardRecord
{
    public static final short sid = 0x101D;
    public final int axisType;

    AxisRecord(byte[] data)
    {
        super(sid, data);
        RecordInput in = new RecordInput(data, 0, data.length);
        axisType = in.readUShort();
    }
}
