/*
 * Holds a BorderEditor together with a set of items, a cell range and an index, all stored exactly
 * as passed; the last three fields stay writable within the package.
 */
package unnamed;

import java.util.Set;

final class SelectionSnapshot
{
    final BorderEditor host;
    CellRange range;
    int index;
    Set items;
    
    public SelectionSnapshot(final BorderEditor host, final Set items, final CellRange cellRange, final int index) {
        this.host = host;
        this.range = cellRange;
        this.index = index;
        this.items = items;
    }
}
