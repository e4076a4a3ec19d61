package unnamed;

/**
 * A record kept as it was read: its type and the bytes of its body. Records the model reads
 * field by field extend it and build their body anew.
 */
public class StandardRecord extends Record
{
    private final short sid;
    private byte[] data;

    public StandardRecord(int sid, byte[] data)
    {
        this.sid = (short) sid;
        this.data = data;
    }

    @Override
    public final short getSid()
    {
        return sid;
    }

    @Override
    public byte[] getBody()
    {
        return data;
    }

    /** Makes a record read from the stream, typed by its sid where the model reads its fields. */
    public static Record create(int sid, byte[] data)
    {
        RecordInput in = new RecordInput(data, 0, data.length);
        switch (sid)
        {
            case RowRecord.sid:
                return new RowRecord(in);
            case SelectionRecord.sid:
                return new SelectionRecord(in);
            case PaneRecord.sid:
                return new PaneRecord(in);
            case WindowTwoRecord.sid:
                return new WindowTwoRecord(data);
            case ColumnInfo.sid:
                return new ColumnInfo(in);
            case FontRecord.sid:
                return new FontRecord(data);
            case ExtendedFormatRecord.sid:
                return new ExtendedFormatRecord(data);
            case PaletteTable.sid:
                return new PaletteTable(in);
            case ExternSheetRecord.sid:
                return new ExternSheetRecord(in);
            case BoundSheetRecord.sid:
                return new BoundSheetRecord(in);
            default:
                return new StandardRecord(sid, data);
        }
    }
}
