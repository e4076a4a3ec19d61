/*
 * Keeps a body under sid 0x101C unchanged; StandardRecord.createChartRecord makes one after
 * checking the body's first two bytes.
 */
package unnamed;

/** CRTLINE with id 1: the high-low lines of a line chart, which make it a stock chart. */
public final class StockRecord extends StandardRecord
{
    public static final short sid = 0x101C;

    StockRecord(byte[] data)
    {
        super(sid, data);
    }
}
