/*
 * Parses a BOF record: the constructor skips the first unsigned 16-bit field and reads the
 * substream type from the second.
 */
package unnamed;

/** The BOF record that opens a sheet, chart or the workbook globals in an .xls stream. */
public final class BofRecord extends StandardRecord
{
    public static final short sid = 0x809;
    /** What the substream holds: 0x5 the workbook globals, 0x10 a worksheet, 0x20 a chart. */
    public final int type;

    BofRecord(byte[] data)
    {
        super(sid, data);
        RecordInput in = new RecordInput(data, 0, data.length);
        in.readUShort();
        type = in.readUShort();
    }
}
