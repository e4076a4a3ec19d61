/*
 * The record constructor reads five 16-bit fields in the order x, y, topRow, leftColumn,
 * activePane, and getBody writes them in the same order.
 */
package unnamed;

/**
 * The PANE record of an .xls sheet: where the sheet is split or frozen, the first row and column
 * shown below and right of it, and the active pane.
 */
public final class PaneRecord extends StandardRecord
{
    public static final short sid = 0x41;

    public short x;
    public short y;
    public short topRow;
    public short leftColumn;
    public short activePane;

    PaneRecord()
    {
        super(sid, null);
    }

    PaneRecord(RecordInput in)
    {
        this();
        // Unsigned values above 32767 become negative when cast to short.
        x = (short) in.readUShort();
        y = (short) in.readUShort();
        topRow = (short) in.readUShort();
        leftColumn = (short) in.readUShort();
        activePane = (short) in.readUShort();
    }

    @Override
    public byte[] getBody()
    {
        RecordOutput out = new RecordOutput();
        out.writeShort(x);
        out.writeShort(y);
        out.writeShort(topRow);
        out.writeShort(leftColumn);
        out.writeShort(activePane);
        return out.toByteArray();
    }
}
