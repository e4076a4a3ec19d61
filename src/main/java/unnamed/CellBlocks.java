/*
 * Holds sheet cells in a jagged array indexed by row and then by column, and grows each dimension
 * on insert so that lookups stay direct array reads. insert places a cell at the row and column
 * the cell reports. get reads a slot back and gives null for any slot outside the arrays. remove
 * clears a slot only when it holds the same instance, and columnBounds scans one row for the span
 * its cells occupy.
 */
package unnamed;

/**
 * The cells of an .xls sheet, by row and then by column; a slot is null where there is no cell.
 */
public final class CellBlocks
{
    public CellRecord[][] cells = new CellRecord[0][];

    public void insert(CellRecord cell)
    {
        int row = cell.getRow();
        int column = cell.getColumn();
        // Rows grow to twice the current length or to one past the row, whichever is larger: from
        // empty, row 5 gives 6 rows, and row 6 then gives 12.
        if (row >= cells.length)
        {
            CellRecord[][] grown = new CellRecord[Math.max(row + 1, cells.length * 2)][];
            System.arraycopy(cells, 0, grown, 0, cells.length);
            cells = grown;
        }
        CellRecord[] line = cells[row];
        if (line == null || column >= line.length)
        {
            // A new row starts with 8 slots, or more if the column needs them: on a null row,
            // column 10 gives 11 slots.
            CellRecord[] grown = new CellRecord[Math.max(column + 1, line == null ? 8 : line.length * 2)];
            if (line != null)
            {
                System.arraycopy(line, 0, grown, 0, line.length);
            }
            cells[row] = line = grown;
        }
        // A cell already at this position is replaced.
        line[column] = cell;
    }

    public CellRecord get(int row, int column)
    {
        CellRecord[] line = row < cells.length ? cells[row] : null;
        return line != null && column < line.length ? line[column] : null;
    }

    public void remove(CellRecord cell)
    {
        // The check is by identity, so a cell that has since been replaced at the same position is
        // left in place.
        if (get(cell.getRow(), cell.getColumn()) == cell)
        {
            cells[cell.getRow()][cell.getColumn()] = null;
        }
    }

    /** The first column with a cell in the row and the one past the last; {0, 0} for none. */
    int[] columnBounds(int row)
    {
        CellRecord[] line = row < cells.length ? cells[row] : null;
        int first = -1, last = -1;
        for (int i = 0; line != null && i < line.length; i++)
        {
            if (line[i] != null)
            {
                // Example: cells at columns 2 and 5 give {2, 6}.
                first = first < 0 ? i : first;
                last = i;
            }
        }
        return first < 0 ? new int[] {0, 0} : new int[] {first, last + 1};
    }
}
