/*
 * Sorts runs by ascending first column, so ColumnInfos keeps them in sheet order.
 */
package unnamed;

import java.util.Comparator;

/** Orders the column runs of a sheet by their first column. */
public final class ColumnInfoComparator implements Comparator<ColumnInfo>
{
    public static final ColumnInfoComparator instance = new ColumnInfoComparator();

    @Override
    public int compare(ColumnInfo a, ColumnInfo b)
    {
        // The difference is negative, zero or positive as a starts before, at or after b.
        return a.getFirstColumn() - b.getFirstColumn();
    }
}
