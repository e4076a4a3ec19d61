/*
 * Wraps a record with sid 0x200, keeping its raw bytes through StandardRecord without parsing any
 * field.
 */
package unnamed;

/** DIMENSIONS: the extent of a sheet's cells; in a chart, it opens the cached values of the series. */
public final class DataBlockRecord extends StandardRecord
{
    public static final short sid = 0x200;

    DataBlockRecord(byte[] data)
    {
        super(sid, data);
    }
}
