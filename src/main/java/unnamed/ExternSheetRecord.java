/*
 * Keeps EXTERNSHEET entries as three-int arrays, read from a RecordInput in stored order. getBody
 * writes them back the same way: a 16-bit count, then three 16-bit values per entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The EXTERNSHEET record of an .xls workbook: the sheets that formulas refer to by number, each
 * entry a workbook (its SUPBOOK record) and a first and last sheet of it.
 */
public final class ExternSheetRecord extends StandardRecord
{
    public static final short sid = 0x17;

    /** Each entry: SUPBOOK index, first sheet, last sheet (-1 for a deleted sheet). */
    final List<int[]> entries = new ArrayList<int[]>();

    ExternSheetRecord()
    {
        super(sid, null);
    }

    ExternSheetRecord(RecordInput in)
    {
        this();
        // Reading stops at the stated count or once fewer than 6 bytes remain, so a truncated
        // record keeps only whole entries.
        for (int count = in.readUShort(); count > 0 && in.remaining() >= 6; count--)
        {
            entries.add(new int[] {in.readUShort(), in.readShort(), in.readShort()});
        }
    }

    @Override
    public byte[] getBody()
    {
        RecordOutput out = new RecordOutput();
        out.writeShort(entries.size());
        for (int[] entry : entries)
        {
            out.writeShort(entry[0]);
            out.writeShort(entry[1]);
            out.writeShort(entry[2]);
        }
        return out.toByteArray();
    }
}
