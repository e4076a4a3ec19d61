/*
 * Looks up and splits column runs so that one column's settings can be changed without affecting
 * its neighbours. getColumnInfo scans entries in list order. findColumnInfo replaces the run
 * holding a column with up to three copies and then re-sorts. writeTo emits the runs in list
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The column runs (COLINFO records) of an .xls sheet, by first column. It stands in the sheet's
 * record list where those records stood, and is written there.
 */
public final class ColumnInfos
{
    public final List<ColumnInfo> entries = new ArrayList<ColumnInfo>();

    /** The run holding the column, or null. */
    public ColumnInfo getColumnInfo(int column)
    {
        for (ColumnInfo info : entries)
        {
            // The first run in list order that holds the column is returned.
            if (info.contains(column))
            {
                return info;
            }
        }
        return null;
    }

    /** The run of the one column, split off the run that holds it; null when none holds it. */
    public ColumnInfo findColumnInfo(int column)
    {
        ColumnInfo info = getColumnInfo(column);
        // A run that is already one column wide is returned as it is, without copying.
        if (info == null || info.getFirstColumn() == info.getLastColumn())
        {
            return info;
        }
        int index = entries.indexOf(info);
        // The old run leaves the list, so a caller still holding it changes nothing written.
        entries.remove(index);
        if (info.getFirstColumn() < column)
        {
            ColumnInfo before = info.copy();
            before.setLastColumn(column - 1);
            entries.add(before);
        }
        if (column < info.getLastColumn())
        {
            ColumnInfo after = info.copy();
            after.setFirstColumn(column + 1);
            entries.add(after);
        }
        // Example: the run 2 to 5 split at 4 becomes 2 to 3, 5 to 5 and 4 to 4, all copies of the
        // old settings; 4 to 4 is returned.
        ColumnInfo single = info.copy();
        single.setFirstColumn(column);
        single.setLastColumn(column);
        entries.add(single);
        // The copies were appended at the end, so sorting restores first-column order.
        Collections.sort(entries, ColumnInfoComparator.instance);
        return single;
    }

    void writeTo(RecordOutput out)
    {
        for (ColumnInfo info : entries)
        {
            // Runs are written in list order, which is why findColumnInfo re-sorts after
            // splitting.
            info.writeTo(out);
        }
    }
}
