/*
 * Chart record with sid 0x203 whose number is the eight-byte double read from offset 6 of its
 * data.
 */
package unnamed;

/** NUMBER in a chart substream: a number the chart last drew. */
public final class NumericValueRecord extends ValueRecord
{
    public static final short sid = 0x203;
    public final double value;

    NumericValueRecord(byte[] data)
    {
        super(sid, data);
        value = new RecordInput(data, 6, 8).readDouble();
    }
}
