/*
 * Marks the start of the plot area's formatting in a chart; the record keeps its raw bytes and
 * adds nothing.
 */
package unnamed;

/** PLOTAREA: the format records after it are the plot area's. */
public final class PlotAreaRecord extends StandardRecord
{
    public static final short sid = 0x1035;

    PlotAreaRecord(byte[] data)
    {
        super(sid, data);
    }
}
