/*
 * Gathers the merged ranges from one or more MERGEDCELLS records into one list. Callers add, fetch
 * and remove ranges by index, and writeTo writes the list back split over as many records as it
 * needs. read is called once per record and appends, so ranges from several records end up in a
 * single list in reading order.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The merged cell ranges of an .xls sheet (MERGEDCELLS records). It stands in the sheet's record
 * list where the first of those records stood, and is written there.
 */
public final class MergedRegions
{
    public static final short sid = 0xE5;
    /** The most ranges one record holds. */
    private static final int PER_RECORD = 1027;

    private final List<MergeOptions> regions = new ArrayList<MergeOptions>();

    /** Reads the ranges of one MERGEDCELLS record. */
    void read(RecordInput in)
    {
        // The count is read first. A count of 0 adds nothing.
        for (int count = in.readUShort(); count > 0; count--)
        {
            regions.add(new MergeOptions(in));
        }
    }

    public void add(int firstRow, int firstColumn, int lastRow, int lastColumn)
    {
        // The range holds its bounds in the record's order: rows first, then columns.
        regions.add(new MergeOptions(firstRow, lastRow, firstColumn, lastColumn));
    }

    public MergeOptions get(int index)
    {
        return regions.get(index);
    }

    public int size()
    {
        return regions.size();
    }

    public void remove(int index)
    {
        regions.remove(index);
    }

    void writeTo(RecordOutput out)
    {
        // With no ranges the loop never runs and no record is written.
        for (int start = 0; start < regions.size(); start += PER_RECORD)
        {
            // The last record holds the remainder: 2500 ranges give records of 1027, 1027 and 446.
            int count = Math.min(PER_RECORD, regions.size() - start);
            ByteBuffer body = ByteBuffer.allocate(2 + 8 * count);
            // The count goes into the first two bytes, low byte first. Each range then fills 8
            // bytes starting at offset 2.
            body.put(0, (byte) count).put(1, (byte) (count >> 8));
            for (int i = 0; i < count; i++)
            {
                regions.get(start + i).write(2 + 8 * i, body);
            }
            new StandardRecord(sid, body.array()).writeTo(out);
        }
    }
}
