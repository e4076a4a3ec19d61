/*
 * Parses four ints from the record data and keeps the raw bytes too.
 */
package unnamed;

/** CHART: the chart's place and size in its drawing object, in points as 16.16 fixed-point numbers. */
public final class ChartRecord extends StandardRecord
{
    public static final short sid = 0x1002;
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    ChartRecord(byte[] data)
    {
        super(sid, data);
        // Reads x, y, width and height in that order, so data must hold at least 16 bytes. In
        // 16.16 form, 72.5 points is stored as 72 × 65536 + 32768 = 4751360.
        RecordInput in = new RecordInput(data, 0, data.length);
        x = in.readInt();
        y = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }
}
