/*
 * Reads the placement of a chart part: two mode values and the signed x and y of its top left
 * corner.
 */
package unnamed;

/** POS: the place of a chart part; both modes 2 give the top left corner in 1/4000 of the chart area. */
public final class PositionRecord extends StandardRecord
{
    public static final short sid = 0x104F;
    public final short topLeftMode;
    public final short bottomRightMode;
    public final int x;
    public final int y;

    PositionRecord(byte[] data)
    {
        super(sid, data);
        // Fields are read in order; the unsigned short between x and y is read only to skip it.
        RecordInput in = new RecordInput(data, 0, data.length);
        topLeftMode = (short) in.readUShort();
        bottomRightMode = (short) in.readUShort();
        x = in.readShort();
        in.readUShort();
        y = in.readShort();
    }
}
