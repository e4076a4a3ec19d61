/*
 * Reads three doubles in order (minimum, maximum, major unit) when constructed and keeps them
 * fixed. The Margins methods return them: getHeader the minimum, getFooter the maximum and
 * getGutter the major unit.
 */
package unnamed;

/** VALUERANGE: the scale of a value axis: its least and greatest value and the step of its major marks. */
public final class ValueRangeRecord extends StandardRecord implements Margins
{
    public static final short sid = 0x101F;
    private final double minimum;
    private final double maximum;
    private final double majorUnit;

    ValueRangeRecord(byte[] data)
    {
        super(sid, data);
        // The data must hold at least 24 bytes for the three 8-byte values; any bytes after them
        // are not read.
        RecordInput in = new RecordInput(data, 0, data.length);
        minimum = in.readDouble();
        maximum = in.readDouble();
        majorUnit = in.readDouble();
    }

    @Override
    public double getHeader()
    {
        return minimum;
    }

    @Override
    public double getFooter()
    {
        return maximum;
    }

    @Override
    public double getGutter()
    {
        return majorUnit;
    }
}
