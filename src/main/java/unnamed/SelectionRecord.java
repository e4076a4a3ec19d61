/*
 * Parses a SELECTION body field by field from a RecordInput and writes the same layout back from
 * the public fields, so changes made to those fields are saved.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * The SELECTION record of an .xls sheet: the pane it belongs to, the active cell and the selected
 * ranges.
 */
public final class SelectionRecord extends StandardRecord
{
    public static final short sid = 0x1D;

    public byte pane;
    public int activeCellRow;
    public int activeCellColumn;
    public int activeRef;
    public CellRangeAddress8Bit[] refs;

    /**
     * Fields are read in body order: one pane byte, three unsigned 16-bit values, then a 16-bit
     * range count followed by that many ranges.
     */
    SelectionRecord(RecordInput in)
    {
        // The base gets no stored body; getBody rebuilds the body from the fields on every call.
        super(sid, null);
        pane = (byte) in.readUByte();
        activeCellRow = in.readUShort();
        activeCellColumn = in.readUShort();
        activeRef = in.readUShort();
        refs = new CellRangeAddress8Bit[in.readUShort()];
        for (int i = 0; i < refs.length; i++)
        {
            refs[i] = new CellRangeAddress8Bit(in);
        }
    }

    /** Whether a selected range is there to be changed. */
    public static boolean isValid(CellRangeAddress8Bit ref)
    {
        return ref != null;
    }

    @Override
    public byte[] getBody()
    {
        // Nine fixed bytes plus six per range. Two ranges give 9 + 12 = 21 bytes, with the ranges
        // at offsets 9 and 15.
        ByteBuffer body = ByteBuffer.allocate(9 + 6 * refs.length);
        EscherShapeUtils.putByte(body, 0, pane);
        EscherShapeUtils.putLEShortInt(body, 1, activeCellRow);
        EscherShapeUtils.putLEShortInt(body, 3, activeCellColumn);
        EscherShapeUtils.putLEShortInt(body, 5, activeRef);
        EscherShapeUtils.putLEShortInt(body, 7, refs.length);
        for (int i = 0; i < refs.length; i++)
        {
            refs[i].write(9 + 6 * i, body);
        }
        return body.array();
    }
}
