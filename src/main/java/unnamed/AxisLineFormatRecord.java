/*
 * Parses an AXISLINEFORMAT chart record: the constructor reads the line type from the first
 * unsigned 16-bit field of the record data.
 */
package unnamed;

/** AXISLINEFORMAT: which line of an axis the LINEFORMAT after it draws: 0 the axis, 1 the major grid, 2 the minor grid, 3 the walls or floor. */
public final class AxisLineFormatRecord extends StandardRecord
{
    public static final short sid = 0x1021;
    public final short lineType;

    AxisLineFormatRecord(byte[] data)
    {
        super(sid, data);
        RecordInput in = new RecordInput(data, 0, data.length);
        // Narrowed to short; the values 0 to 3 keep their value.
        lineType = (short) in.readUShort();
    }
}
