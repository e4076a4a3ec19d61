/*
 * Reads a chart record that gives the plot area's inner rectangle as four doubles and hands them
 * out through getters; the values are fixed once the constructor has read them.
 */
package unnamed;

/** CRTLAYOUT12A: the plot area's inner place and size, as fractions of the chart area. */
public final class PlotLayoutRecord extends StandardRecord
{
    public static final short sid = 0x8A7;
    private final double x;
    private final double y;
    private final double width;
    private final double height;

    PlotLayoutRecord(byte[] data)
    {
        super(sid, data);
        // The whole payload is read: the first 34 bytes are skipped and x, y, width and height
        // follow in that order, so the data must hold at least 34 bytes plus four doubles.
        RecordInput in = new RecordInput(data, 0, data.length);
        in.readBytes(34);
        x = in.readDouble();
        y = in.readDouble();
        width = in.readDouble();
        height = in.readDouble();
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public double getWidth()
    {
        return width;
    }

    public double getHeight()
    {
        return height;
    }
}
